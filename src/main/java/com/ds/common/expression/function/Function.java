package com.ds.common.expression.function;

import com.ds.common.expression.ParseException;

import java.util.Stack;

/**
 * An expression function: the evaluator pushes its arguments on a stack in call order, calls run,
 * and pops the one result.
 */
public abstract class Function {

    /** How many values run takes off the stack. */
    protected int numberOfParameters;

    /**
     * The underflow check: the stack must hold at least numberOfParameters values.
     */
    protected void checkStack(Stack stack) throws ParseException {
        // A null stack is reported as a ParseException, not a NullPointerException.
        if (stack == null) {
            throw new ParseException("Stack is null in:" + this.getClass().getName());
        }
        // Only the count is checked; argument types are left to each function. Values below the
        // arguments stay untouched.
        if (stack.size() < numberOfParameters) {
            throw new ParseException("Stack underflow in:" + this.getClass().getName()
                    + ", " + numberOfParameters + " parameters needed, " + stack.size() + " given");
        }
    }

    /**
     * Must leave exactly one result where its numberOfParameters arguments were.
     */
    public abstract void run(Stack stack) throws ParseException;
}
