/*
 * Holds one shipment's id, carrier, tracking code, order id, box dimensions, piece count and
 * notes; only the tracking code has a setter.
 */
package app.model;

public class ShipmentRecord  {

	private Long shipmentId;
	private String carrier, trackingCode,notes;
	private Long orderId;
	private int height,width, depth, pieces;
	/**
	 * Dimensions arrive as width, height, depth and then piece count, while the fields are
	 * declared height first.
	 */
	public ShipmentRecord(Long shipmentId,String carrier, String trackingCode, Long orderId, int w, int h, int d, int p, String notes) {
		this.shipmentId = shipmentId;
		this.carrier = carrier;
		this.trackingCode = trackingCode;
		this.orderId = orderId;
		this.width = w;
		this.height = h;
		this.depth = d;
		this.pieces = p;
		this.notes = notes; 
	}
	
	public String getTrackingCode() {
		return trackingCode;
	}
	
	public int getPieces() {
		return pieces;
	}
	
	public int getDepth() {
		return depth;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	public Long getShipmentId() {
		return shipmentId;
	}
	
	public Long getOrderId() {
		return orderId;
	}
	
	public String getNotes() {
		return notes;
	}
	
	/**
	 * Returns false for both a null and an empty code.
	 */
	public boolean hasTrackingCode() {
		return  trackingCode != null && !trackingCode.isEmpty();
	}
	
	public void setTrackingCode(String trackingCode) {
		this.trackingCode = trackingCode;
	}
}
