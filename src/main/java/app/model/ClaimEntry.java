/*
 * Holds one claim's id, title, description, amount, reference and its approved and archived flags.
 */
package app.model;

public class ClaimEntry {

	private Long claimId, amount;
	private String title,description,reference;
	private boolean approved,archived;
	
	public ClaimEntry(Long claimId, String title, String desc, Long amount, String ref, boolean approved, boolean archived) {
		this.claimId = claimId;
		this.title = title;
		this.description = desc;
		this.amount = amount;
		this.reference = ref;
		this.approved = approved;
		this.archived = archived;
	}
	
	public String getTitle() {
		return title;
	}
	
	public Long getClaimId() {
		return claimId;
	}
	
	
	public boolean isArchived() {
		return archived;
	}
	
	public boolean isApproved() {
		return approved;
	}
	
	@Override
	public String toString() {
		return title;
	}	
	
}
