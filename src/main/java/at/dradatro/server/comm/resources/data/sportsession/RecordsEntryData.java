/*
 * Holds best results for ten fixed distances, each kept as an unparsed String in a mutable bean.
 * The distances run from one kilometre and one mile up to 100 km, plus the half and full marathon.
 * A field stays null until its setter runs, so null marks a distance with no recorded value.
 * Getters and setters are paired one to one, and toString is the only other member.
 */
package at.dradatro.server.comm.resources.data.sportsession;

public class RecordsEntryData {

	/**
	 * Values are stored as given with no format check, so any string is accepted, including an
	 * empty one.
	 */
	private String fastest100k;
	private String fastest10k;
	private String fastest20k;
	private String fastest3Mi;
	private String fastest50k;
	private String fastest5k;
	private String fastestHalfMarathon;
	private String fastestKm;
	private String fastestMarathon;
	private String fastestMi;

	public String getFastest100k() {
		return this.fastest100k;
	}

	public String getFastest10k() {
		return this.fastest10k;
	}

	public String getFastest20k() {
		return this.fastest20k;
	}

	public String getFastest3Mi() {
		return this.fastest3Mi;
	}

	public String getFastest50k() {
		return this.fastest50k;
	}

	public String getFastest5k() {
		return this.fastest5k;
	}

	public String getFastestHalfMarathon() {
		return this.fastestHalfMarathon;
	}

	public String getFastestKm() {
		return this.fastestKm;
	}

	public String getFastestMarathon() {
		return this.fastestMarathon;
	}

	public String getFastestMi() {
		return this.fastestMi;
	}

	public void setFastest100k(String fastest100k) {
		this.fastest100k = fastest100k;
	}

	public void setFastest10k(String fastest10k) {
		this.fastest10k = fastest10k;
	}

	public void setFastest20k(String fastest20k) {
		this.fastest20k = fastest20k;
	}

	public void setFastest3Mi(String fastest3Mi) {
		this.fastest3Mi = fastest3Mi;
	}

	public void setFastest50k(String fastest50k) {
		this.fastest50k = fastest50k;
	}

	public void setFastest5k(String fastest5k) {
		this.fastest5k = fastest5k;
	}

	public void setFastestHalfMarathon(String fastestHalfMarathon) {
		this.fastestHalfMarathon = fastestHalfMarathon;
	}

	public void setFastestKm(String fastestKm) {
		this.fastestKm = fastestKm;
	}

	public void setFastestMarathon(String fastestMarathon) {
		this.fastestMarathon = fastestMarathon;
	}

	public void setFastestMi(String fastestMi) {
		this.fastestMi = fastestMi;
	}

	@Override
	public String toString() {
		// Lists the kilometre and mile records first, then the metric distances, and ends with the
		// half and full marathon, unlike the alphabetical field order; unset records print as
		// null.
		return "RecordsEntryData [fastestKm=" + this.fastestKm + ", fastestMi=" + this.fastestMi + ", fastest3Mi="
				+ this.fastest3Mi + ", fastest5k=" + this.fastest5k + ", fastest10k=" + this.fastest10k
				+ ", fastest20k=" + this.fastest20k + ", fastest50k=" + this.fastest50k + ", fastest100k="
				+ this.fastest100k + ", fastestHalfMarathon=" + this.fastestHalfMarathon + ", fastestMarathon="
				+ this.fastestMarathon + "]";
	}
}
