/*
 * Describes a strength-style session as a Vector of FitnessSet entries plus two optional
 * repetition counts, in a mutable bean whose fields start null.
 */
package at.dradatro.server.comm.resources.data.sportsession;

import java.util.Vector;

public class FitnessSessionData {

	private Integer additionalRepetitionsInLastSet;
	private Integer maxRepetitions;
	private Vector<FitnessSet> sets;

	public Integer getAdditionalRepetitionsInLastSet() {
		return this.additionalRepetitionsInLastSet;
	}

	public Integer getMaxRepetitions() {
		return this.maxRepetitions;
	}

	/**
	 * Returns the stored Vector itself, so changes made through it alter this object's sets.
	 */
	public Vector<FitnessSet> getSets() {
		return this.sets;
	}

	public void setAdditionalRepetitionsInLastSet(Integer additionalRepetitionsInLastSet) {
		this.additionalRepetitionsInLastSet = additionalRepetitionsInLastSet;
	}

	public void setMaxRepetitions(Integer maxRepetitions) {
		this.maxRepetitions = maxRepetitions;
	}

	public void setSets(Vector<FitnessSet> sets) {
		this.sets = sets;
	}

	@Override
	public String toString() {
		// The sets appear through Vector's toString, which lists each FitnessSet's own toString in
		// order inside square brackets.
		return "FitnessSessionData [sets=" + this.sets + ", maxRepetitions=" + this.maxRepetitions + "]";
	}
}
