/*
 * Carries the parameters of a route search: paging, a box given by its north-west and south-east
 * corners, flags for start, through and end points, a junction string, a sport type id, and min
 * and max bounds for distance and elevation gain. Every field is a nullable wrapper, set and read
 * on its own, with no checks or defaults applied here. toString lists them all in one line for
 * logging.
 */
package at.dradatro.server.comm.resources.data.routes;

public class RouteSearchRequest {

	/**
	 * Min and max bounds are separate fields. Nothing here keeps a min at or below its max, and
	 * null means no bound was given.
	 */
	private Integer distanceMax;
	private Integer distanceMin;
	private Integer elevationGainMax;
	private Integer elevationGainMin;
	/**
	 * Boolean wrappers have three states: true, false, and null for unset. Using a null one in an
	 * if condition throws NullPointerException.
	 */
	private Boolean endPoint;
	/**
	 * Free text stored as given; its allowed values are not checked here.
	 */
	private String junction;
	/**
	 * Float coordinates keep about seven significant digits, so a value like 123.456789 is held
	 * only to about 123.4568.
	 */
	private Float nwLatitude;
	private Float nwLongitude;
	/**
	 * No default page or page size is set here; both stay null unless the caller sets them.
	 */
	private Integer page;
	private Integer perPage;
	/**
	 * Nothing here checks that the south-east corner lies south and east of the north-west one.
	 */
	private Float seLatitude;
	private Float seLongitude;
	private Integer sportTypeId;
	private Boolean startPoint;
	private Boolean throughPoint;

	public Integer getDistanceMax() {
		return distanceMax;
	}

	public Integer getDistanceMin() {
		return distanceMin;
	}

	public Integer getElevationGainMax() {
		return elevationGainMax;
	}

	public Integer getElevationGainMin() {
		return elevationGainMin;
	}

	public Boolean getEndPoint() {
		return endPoint;
	}

	public String getJunction() {
		return junction;
	}

	public Float getNwLatitude() {
		return nwLatitude;
	}

	public Float getNwLongitude() {
		return nwLongitude;
	}

	public Integer getPage() {
		return page;
	}

	public Integer getPerPage() {
		return perPage;
	}

	public Float getSeLatitude() {
		return seLatitude;
	}

	public Float getSeLongitude() {
		return seLongitude;
	}

	public Integer getSportTypeId() {
		return sportTypeId;
	}

	public Boolean getStartPoint() {
		return startPoint;
	}

	public Boolean getThroughPoint() {
		return throughPoint;
	}

	public void setDistanceMax(Integer distanceMax) {
		this.distanceMax = distanceMax;
	}

	public void setDistanceMin(Integer distanceMin) {
		this.distanceMin = distanceMin;
	}

	public void setElevationGainMax(Integer elevationGainMax) {
		this.elevationGainMax = elevationGainMax;
	}

	public void setElevationGainMin(Integer elevationGainMin) {
		this.elevationGainMin = elevationGainMin;
	}

	public void setEndPoint(Boolean endPoint) {
		this.endPoint = endPoint;
	}

	public void setJunction(String junction) {
		this.junction = junction;
	}

	public void setNwLatitude(Float nwLatitude) {
		this.nwLatitude = nwLatitude;
	}

	public void setNwLongitude(Float nwLongitude) {
		this.nwLongitude = nwLongitude;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public void setPerPage(Integer perPage) {
		this.perPage = perPage;
	}

	public void setSeLatitude(Float seLatitude) {
		this.seLatitude = seLatitude;
	}

	public void setSeLongitude(Float seLongitude) {
		this.seLongitude = seLongitude;
	}

	public void setSportTypeId(Integer sportTypeId) {
		this.sportTypeId = sportTypeId;
	}

	public void setStartPoint(Boolean startPoint) {
		this.startPoint = startPoint;
	}

	public void setThroughPoint(Boolean throughPoint) {
		this.throughPoint = throughPoint;
	}

	@Override
	public String toString() {
		// Prints the paging fields first, then the corners, the point flags, the junction, the
		// sport type and the four bounds, with "null" for any unset field.
		StringBuilder builder = new StringBuilder();
		builder.append("RouteSearchRequest [page=");
		builder.append(page);
		builder.append(", perPage=");
		builder.append(perPage);
		builder.append(", nwLatitude=");
		builder.append(nwLatitude);
		builder.append(", nwLongitude=");
		builder.append(nwLongitude);
		builder.append(", seLatitude=");
		builder.append(seLatitude);
		builder.append(", seLongitude=");
		builder.append(seLongitude);
		builder.append(", startPoint=");
		builder.append(startPoint);
		builder.append(", throughPoint=");
		builder.append(throughPoint);
		builder.append(", endPoint=");
		builder.append(endPoint);
		builder.append(", junction=");
		builder.append(junction);
		builder.append(", sportTypeId=");
		builder.append(sportTypeId);
		builder.append(", distanceMin=");
		builder.append(distanceMin);
		builder.append(", distanceMax=");
		builder.append(distanceMax);
		builder.append(", elevationGainMin=");
		builder.append(elevationGainMin);
		builder.append(", elevationGainMax=");
		builder.append(elevationGainMax);
		builder.append("]");
		return builder.toString();
	}
}
