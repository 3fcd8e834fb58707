package com.ds.common.expression.function;

import com.ds.common.expression.ParseException;

import java.util.Stack;

/**
 * A function of one parameter: run pops the argument and pushes perform(argument).
 */
public abstract class AbstractFunction extends Function {

    public AbstractFunction() {
        // Fixed at one, so checkStack needs at least one value on the stack.
        numberOfParameters = 1;
    }

    public void run(Stack stack) throws ParseException {
        checkStack(stack);
        // If perform throws, the argument is already popped and nothing is pushed.
        stack.push(perform(stack.pop()));
    }

    public abstract Object perform(Object param) throws ParseException;
}
