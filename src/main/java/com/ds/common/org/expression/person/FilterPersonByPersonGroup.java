/*
 * Expression function that pops a Person[] and a group value and pushes the people who belong to
 * that group. Membership is decided by screening, which checks whether a person's id is in the
 * Role's person id list. A single Role filters directly. A Role[] pushes the union of the matches
 * for each non-null group, without duplicates and in group order. A null or empty group argument
 * returns the people unchanged, null people give an empty array, and other types raise
 * ParseException.
 */
package com.ds.common.org.expression.person;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Person;
import com.ds.org.Role;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class FilterPersonByPersonGroup extends Function {

    public FilterPersonByPersonGroup() {
        this.numberOfParameters = 2;
    }

    public void run(Stack inStack) throws ParseException {
        this.checkStack(inStack);
        Object param2 = inStack.pop();
        Object param1 = inStack.pop();
        inStack.push(this.perform(param1,
                param2));
    }

    protected Person[] perform(Object param1,
                               Object param2) throws ParseException {
        if (param1 == null)
            return new Person[0];
        else if (param1 instanceof Person[] && param2 == null)
            return (Person[]) param1;
        else if (param1 instanceof Person[] && param2 instanceof Role[]) {
            Person[] people = (Person[]) param1;
            Role[] groups = (Role[]) param2;
            int count = groups.length;
            // Zero groups means no filter and returns the same array instance; a group array of
            // only null entries yields an empty result.
            if (count == 0)
                return people;
            List<Person> personList = new ArrayList<Person>();
            for (int i = 0; i < count; i++) {
                if (groups[i] == null)
                    continue;
                Person[] _people = this.screening(groups[i],
                        people);
                // Duplicates are dropped by Person.equals: a person in groups G1 and G2 is added
                // once, at the position G1 gave them.
                for (int j = 0; j < _people.length; j++)
                    if (!personList.contains(_people[j]))
                        personList.add(_people[j]);
            }
            for (int i = 0; i < count; i++) {
                if (groups[i] == null)
                    continue;
                // screening returns a fresh array and leaves its input untouched, so reassigning
                // people here changes only this local variable.
                people = this.screening(groups[i],
                        people);
            }
            return personList.toArray(new Person[personList.size()]);
        } else if (param1 instanceof Person[] && param2 instanceof Role) {
            Person[] people = (Person[]) param1;
            Role group = (Role) param2;
            people = this.screening(group,
                    people);
            return people;
        } else
            throw new ParseException("Invalid parameter type in:" + getClass().getName() +
                    ", param1 is " + param1.getClass().getName() +
                    ", param2 is " + (param2 == null ? null : param2.getClass().getName()));
    }

    /**
     * Builds a new array of the people listed in the group, preserving their input order; an empty
     * people array gives an empty result.
     */
    public Person[] screening(Role group, Person[] people) {
        List<Person> personList = new ArrayList<Person>();
        for (int i = 0; i < people.length; i++) {
            Person person = people[i];
            if (group.getPersonIdList()
                    .contains(person.getID()))
                personList.add(person);
        }
        return personList
                .toArray(new Person[personList.size()]);
    }

}
