/*
 * Chains expression functions the way an expression would: the colon-separated role-name list goes
 * through GetPersonRoleByNames, its popped result is passed straight on to GetPersonByPersonRoles,
 * and the org id hq goes through GetAllChildrenOrg. Each step's result is the argument of the next
 * call.
 */
import com.ds.common.expression.function.Function;
import com.ds.common.org.expression.org.GetAllChildrenOrg;
import com.ds.common.org.expression.org.GetOrgName;
import com.ds.common.org.expression.person.GetPersonByPersonRoles;
import com.ds.common.org.expression.person.GetPersonName;
import com.ds.common.org.expression.personrole.GetPersonRoleByNames;
import com.ds.org.Org;
import com.ds.org.Person;

import java.util.Stack;

/**
 * Runs a few functions the way the expression evaluator does, on the shipped org.properties:
 * push the arguments, run, pop the result.
 */
public class OrgExpressionExample {

    /**
     * A fresh stack for each call, so nothing carries over between steps, and the last argument
     * ends up on top.
     */
    static Object call(Function function, Object... args) throws Exception {
        Stack<Object> stack = new Stack<Object>();
        for (Object arg : args) {
            stack.push(arg);
        }
        function.run(stack);
        return stack.pop();
    }

    public static void main(String[] args) throws Exception {
        Object roles = call(new GetPersonRoleByNames(), "Approver:Employee");
        Person[] persons = (Person[]) call(new GetPersonByPersonRoles(), roles);
        System.out.println("Persons holding the role Approver or Employee:");
        for (Person person : persons) {
            System.out.println("  " + call(new GetPersonName(), person));
        }

        // Indexing orgs[0] below needs the org to have at least one descendant.
        Org[] orgs = (Org[]) call(new GetAllChildrenOrg(), "hq");
        System.out.println("Orgs below " + call(new GetOrgName(), orgs[0].getParent()) + ":");
        for (Org org : orgs) {
            System.out.println("  " + call(new GetOrgName(), org));
        }
    }
}
