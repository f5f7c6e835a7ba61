/*
 * Holds the descriptive text of one measurement (title, subtitle, code, category, unit, status,
 * label, note) plus min, max and average values and a validity flag, all four of which stay null
 * until setMeasures supplies them.
 */
package app.model;

public class MeasureRecord {

	private final String label,code, title,subtitle,category,unit,note;
	private final String status;
	private Double minValue, maxValue, avgValue;
	private Boolean validFlag;
	
	/**
	 * The parameter order differs from the field order: label comes second to last, after status.
	 */
	public MeasureRecord(String title, String sub, String code, String category, String unit, String status, String label, String note) {
		this.title = title;
		this.subtitle = sub;
		this.label = label;
		this.code = code;
		this.category = category;	
		this.status = status;
		this.minValue = null;
		this.maxValue = null;
		this.avgValue = null;
		this.validFlag = null;
		this.unit = unit;
		this.note = note;
	}
	
	/**
	 * Returns a Boolean that is null before setMeasures runs, so unboxing it directly can throw.
	 */
	public Boolean isValid() {
		return validFlag;
	}

	public void setMeasures(Double minValue, Double maxValue, Double avgValue, Boolean isValid)
	{
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.avgValue = avgValue;
		this.validFlag = isValid;
	}

	public String getUnit(){
		return unit;
	}

	public Double getMinValue() {
		return minValue;
	}

	public String getNote() {
		return this.note;
	}

	public String getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}
	
	public String getStatus() {
		return status;
	}
	
	public Double getAvgValue() {
		return avgValue;
	}

	public Double getMaxValue() {
		return maxValue;
	}

	public String getCategory() {
		return category;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

}
