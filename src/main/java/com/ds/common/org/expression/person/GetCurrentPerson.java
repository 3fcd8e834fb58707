/*
 * Expression function that pops a context value and pushes the Person it identifies as the current
 * user. A Map is read for a String under the key "USERID", which is looked up with the no-argument
 * OrgManager. A JDSClientService supplies both the config code that selects the OrgManager and the
 * user id from its connect info. Null input, or a Map without USERID, gives null. A lookup miss
 * raises ParseException rather than returning null, unlike GetOrgByPerson, and other types raise
 * ParseException too.
 */
package com.ds.common.org.expression.person;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Person;
import com.ds.org.PersonNotFoundException;
import com.ds.server.JDSClientService;
import com.ds.server.OrgManagerFactory;

import java.util.Map;
import java.util.Stack;

public class GetCurrentPerson extends Function {

    public GetCurrentPerson() {
        this.numberOfParameters = 1;
    }

    public void run(Stack inStack) throws ParseException {
        this.checkStack(inStack);
        Object param1 = inStack.pop();
        inStack.push(this.perform(param1));
    }

    private Person perform(Object param1) throws ParseException {
        if (param1 == null)
            return null;
        else if (param1 instanceof Map) {
            Map context = (Map) param1;
            // The cast expects the USERID entry to be a String; a value of another type would
            // raise ClassCastException rather than ParseException.
            String userId = (String) context.get("USERID");
            if (userId == null)
                return null;
            Person person = null;
            try {
                person = OrgManagerFactory.getOrgManager().getPersonByID(userId);
            } catch (PersonNotFoundException e) {
                // The message carries the user id and the text of the underlying exception.
                throw new ParseException("\u7528\u6237" + userId + "\u672a\u627e\u5230 : " + e);
            }
            return person;
        } else if (param1 instanceof JDSClientService) {
            JDSClientService client = (JDSClientService) param1;
            Person person = null;
            try {
                // The config code picks which OrgManager answers, so the same user id can resolve
                // differently per client configuration.
                person = OrgManagerFactory.getOrgManager(client.getConfigCode()).getPersonByID(client.getConnectInfo().getUserID());
                return person;
            } catch (PersonNotFoundException e) {
                throw new ParseException(e);
            }
        } else
            throw new ParseException("\u7c7b\u578b\u4e0d\u6b63\u786e\uff0c\u9700\u8981Map");
    }
}
