/*
 * Stack-based expression function that takes one Org array and returns each input org together
 * with its descendants, in first-seen order and without repeats. Null entries are skipped and null
 * gives an empty array. Other types raise ParseException.
 */
package com.ds.common.org.expression.org;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Org;
import com.ds.server.OrgManagerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 取得所有子孙单位加返回自己, 入参为一个单位数组
 *
 */
public class GetAllChildrenPlusSelfOrgs extends Function{

	public GetAllChildrenPlusSelfOrgs(){
		numberOfParameters = 1;
	}

	/**
	 * Pops the single operand after checkStack and pushes the resulting array back.
	 */
	public void run(Stack stack) throws ParseException {
		checkStack(stack);
		stack.push(perform(stack.pop()));
	}
	
	protected Org[] perform(Object param) throws ParseException {
		if (param == null) {
			return new Org[0];
		}else if (param instanceof Org[]) {
			Org[] orgs = (Org[])param;
			OrgManagerFactory.getOrgManager();
			List result = new ArrayList();
			for(int i=0; i<orgs.length; i++){
				if (orgs[i] != null) {
					// Each input org is added before its descendants. An input that is also a
					// descendant of an earlier input is therefore not added a second time.
					if(!result.contains(orgs[i])){
						result.add(orgs[i]);
					}
					Org[] os = orgs[i].getChildrenRecursivelyList().toArray(new Org[orgs[i].getChildrenRecursivelyList().size()]);
					for (int j = 0; j < os.length; j++) {
						Org org = os[j];
						if (org != null && !result.contains(org)) {
							result.add(org);
						}
					}
				}
			}
			return (Org[]) result.toArray(new Org[result.size()]);
		} else {
			throw new ParseException("Invalid parameter type in:" + this.getClass().getName()
					+ ", param1 is " + param.getClass().getName());
		}
	}

}
