/*
 * Groups a policy's id, name, kind, term and summary with the ClaimEntry items added to it; two
 * policies are equal when their ids match.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public class Policy {
	
	private Long policyId;
	private String name, kind, term, summary;
	private final List<ClaimEntry> items;
	
	public Policy(Long policyId, String name, String kind, String term, String summary) {
		this.items = new ArrayList<>();
		this.policyId = policyId;
		this.name = name;
		this.kind = kind;
		this.term = term;
		this.summary = summary;
	} 

	public void addItem(ClaimEntry claim) {
		this.items.add(claim);
	}
	
	public List<ClaimEntry> getItems() {
		return items;
	}

	public String getSummary() {
		return summary;
	}

	public Long getPolicyId() {
		return policyId;
	}
	
     @Override
     public boolean equals(Object other) {
         if (!(other instanceof Policy))
             return false;
         else 
        	 return ((Policy) other).getPolicyId().compareTo(policyId) == 0;         
     }

	@Override
	public int hashCode() {
		// Clamps the long id into int range so that equal ids give equal hashes; for example, 42
		// gives 42 and 3000000000 gives Integer.MAX_VALUE.
		return policyId < Integer.MIN_VALUE ? Integer.MIN_VALUE : policyId > Integer.MAX_VALUE ? Integer.MAX_VALUE : policyId.intValue();
	}
	
	@Override
	public String toString() {		
		return String.format("Policy: %s", name);
	}
	
}
