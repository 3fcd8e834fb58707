/*
 * Expression function that pops one value and pushes the organizations a person belongs to. A
 * String is taken as a person id and resolved through the OrgManager; a Person is used directly.
 * In both cases the result is the person's org list copied into a new array. A missing person,
 * whether returned as null or signalled by PersonNotFoundException, yields an empty array, as does
 * null input; other types raise ParseException.
 */
package com.ds.common.org.expression.org;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Org;
import com.ds.org.Person;
import com.ds.org.PersonNotFoundException;
import com.ds.server.OrgManagerFactory;

import java.util.Stack;

public class GetOrgByPerson extends Function {

    public GetOrgByPerson() {
        this.numberOfParameters = 1;
    }

    public void run(Stack inStack) throws ParseException {
        this.checkStack(inStack);
        Object param1 = inStack.pop();
        inStack.push(this.perform(param1));
    }

    protected Org[] perform(Object param) throws ParseException {
        if (param == null)
            return new Org[0];
        else if (param instanceof String) {
            String value = (String) param;
            Person person;
            Org[] orgArray;
            try {
                person = OrgManagerFactory.getOrgManager().getPersonByID(value);
            if (person != null) {
                // getOrgList is called twice here, once for the contents and once to size the
                // target array.
                orgArray = person.getOrgList().toArray(new
                        Org[person.getOrgList().size()]);
            } else {
                orgArray = new Org[0];

            } } catch (PersonNotFoundException e) {
                orgArray = new Org[0];
            }
            return orgArray;
        } else if (param instanceof Person) {
            Org[] orgArray;
            Person person = (Person) param;
            if (person != null) {
                orgArray = person.getOrgList().toArray(new
                        Org[person.getOrgList().size()]);
            } else {
                orgArray = new Org[0];

            }
            return orgArray;
        } else
            throw new ParseException("Invalid parameter type in:" + getClass().getName() +
                    ", param1 is " + param.getClass().getName());
    }
}
