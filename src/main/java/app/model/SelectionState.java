/*
 * Tracks one selectable item's fixed texts (label, caption, hint, value, tag) and position, plus
 * mutable selected, active, expanded and locked flags and an error text. Expanding and activating
 * exclude each other: expanding clears active, and activating collapses the item.
 */
package app.model;

public class SelectionState {

	private boolean selected, active, expanded, locked;
	private final String caption, hint, label, tag, value;
	private final int position;
	private String errorText;
	
	public SelectionState(int pos, String label, String caption, String hint, String value, String tag, boolean selected, boolean locked, boolean active, String error) {
		this.selected = selected;
		this.locked = locked;
		this.hint = hint;
		this.caption = caption;		
		this.label = label;
		this.active = active;
		this.position = pos;
		this.tag = tag;		
		this.value = value;
		this.errorText = error;
		
	}

	public String getCaption() {
		return caption;
	}

	public String getHint() {
		return hint;
	}
	
	public String getErrorText() {
		return errorText;
	}
	
	public String getLabel() {
		return label;
	}

	/**
	 * Returns the label; there is no separate id field.
	 */
	public String getId() {
		return label;
	}

	public int getPosition() {
		return position;
	}

	public String getTag() {
		return tag;
	}

	public String getValue() {
		return value;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isSelected() {
		return selected;
	}
	
	public boolean isLocked() {
		return locked;
	}

	public boolean isExpanded() {
		return expanded;
	}	
	
	public void setSelected (boolean flag)
	{
		this.selected = flag;
	}

	/**
	 * Sets active and replaces the error text, even with null; setting active to true also
	 * collapses the item through setExpanded(false).
	 */
	public void setActiveWithError (boolean flag, String message)
	{
		this.active = flag;
		this.errorText = message;
		if(flag)
			this.setExpanded(false);
		
	}

	/**
	 * Expanding clears active, while collapsing leaves active as it was.
	 */
	public void setExpanded(boolean E)
	{
		this.expanded = E;
		if(E)
		this.active = false;
	}	
	
}
