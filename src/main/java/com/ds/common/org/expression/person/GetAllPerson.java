/*
 * run checks the stack and pushes what perform returns, passing null because no operand is taken
 * from the stack. perform reads the OrgManager from the no-argument
 * OrgManagerFactory.getOrgManager() and copies its persons into an array.
 */
package com.ds.common.org.expression.person;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.OrgManager;
import com.ds.org.Person;
import com.ds.server.JDSClientService;
import com.ds.server.OrgManagerFactory;

import java.util.Stack;

/**
 * Takes no parameters and pushes every person.
 */
public class GetAllPerson extends Function {

    public GetAllPerson() {
        // Zero operands: run pops nothing and only pushes the resulting Person[].
        this.numberOfParameters = 0;
    }

    public void run(Stack inStack) throws ParseException {
        this.checkStack(inStack);
        inStack.push(this.perform(null));
    }

    /**
     * Fetches the person list twice to fill the array.
     */
    protected Person[] perform(JDSClientService clientService) throws ParseException {
        OrgManager orgManager = OrgManagerFactory.getOrgManager();
        Person[] persons = orgManager.getPersons().toArray(
                new Person[orgManager.getPersons().size()]);
        return persons;
    }
}
