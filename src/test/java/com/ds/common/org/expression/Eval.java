/*
 * Test helper that runs expression functions and fetches fixtures from the default OrgManager.
 * Every call overload goes through run. run also fails the test when values remain on the stack,
 * which catches a function that consumes too few arguments or pushes more than one result. ids
 * turns results into comma-separated strings, so an expectation can state order and repeats. orgs,
 * persons and roles resolve ids through the factory, which reads the data once and keeps the
 * manager, so repeated lookups return the same objects.
 */
package com.ds.common.org.expression;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Org;
import com.ds.org.OrgManager;
import com.ds.org.Person;
import com.ds.org.Role;
import com.ds.server.OrgManagerFactory;

import java.util.Stack;
import java.util.StringJoiner;

import static org.junit.Assert.assertTrue;

/**
 * Runs functions as the evaluator does, on the shipped org.properties.
 */
public class Eval {

    public static Object call(Function function) throws ParseException {
        return run(function);
    }

    /** One argument, pushed as it is even when it is an array. */
    public static Object call(Function function, Object arg) throws ParseException {
        // arg reaches the varargs run as a single Object, so it is wrapped whole; an Org[] handed
        // straight to a varargs parameter would be spread into separate stack values.
        return run(function, arg);
    }

    public static Object call(Function function, Object arg1, Object arg2) throws ParseException {
        return run(function, arg1, arg2);
    }

    /** Pushes the arguments, runs the function and pops its result; nothing else may be left. */
    private static Object run(Function function, Object... args) throws ParseException {
        Stack<Object> stack = new Stack<Object>();
        for (Object arg : args) {
            stack.push(arg);
        }
        function.run(stack);
        Object result = stack.pop();
        assertTrue("values left on the stack: " + stack, stack.isEmpty());
        return result;
    }

    /** The ids of an Org, Person or Role, or of an array of them, joined by ','. */
    public static String ids(Object value) {
        // Recursion flattens nested arrays. An empty array gives '', null gives 'null', and any
        // other value, such as a String or Boolean, goes through String.valueOf.
        if (value instanceof Object[]) {
            StringJoiner joined = new StringJoiner(",");
            for (Object element : (Object[]) value) {
                joined.add(ids(element));
            }
            return joined.toString();
        }
        if (value instanceof Org) {
            return ((Org) value).getOrgId();
        }
        if (value instanceof Person) {
            return ((Person) value).getID();
        }
        if (value instanceof Role) {
            return ((Role) value).getRoleId();
        }
        return String.valueOf(value);
    }

    static OrgManager manager() {
        return OrgManagerFactory.getOrgManager();
    }

    public static Org[] orgs(String... ids) throws Exception {
        Org[] orgs = new Org[ids.length];
        for (int i = 0; i < ids.length; i++) {
            orgs[i] = manager().getOrgByID(ids[i]);
        }
        return orgs;
    }

    public static Person[] persons(String... ids) throws Exception {
        Person[] persons = new Person[ids.length];
        for (int i = 0; i < ids.length; i++) {
            persons[i] = manager().getPersonByID(ids[i]);
        }
        return persons;
    }

    public static Role[] roles(String... ids) throws Exception {
        Role[] roles = new Role[ids.length];
        for (int i = 0; i < ids.length; i++) {
            roles[i] = manager().getRoleByID(ids[i]);
        }
        return roles;
    }
}
