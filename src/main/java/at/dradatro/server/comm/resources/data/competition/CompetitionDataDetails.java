/*
 * Extends the basic competition record, which holds id and statusId, with a sport type, an
 * optional rank, a creator, session data, a competition type and a creation date value. The full
 * constructor hands id and statusId to the superclass and stores the rest. The empty constructor
 * leaves every field at its default for setters to fill.
 */
package at.dradatro.server.comm.resources.data.competition;

import at.dradatro.server.comm.resources.data.user.UserDataBasic;

public class CompetitionDataDetails extends CompetitionDataBasic {

	private int sportTypeId;
	/**
	 * Boxed, so it can be null, and toString then prints null for it.
	 */
	private Integer rank;
	private UserDataBasic creator;
	private CompetitionSessionData sessionData;
	private CompetitionType competitionType;
	private long creationDate;
	
	/**
	 * Leaves sportTypeId and creationDate at 0 and every object field null.
	 */
	public CompetitionDataDetails(){}

	public CompetitionDataDetails(int id, int sportTypeId, Integer statusId, Integer rank, UserDataBasic creator, CompetitionSessionData competitionSessionData, CompetitionType competitionType, long creationDate) {
		super(id, statusId);
		this.sportTypeId = sportTypeId;
		this.rank = rank;
		this.creator = creator;
		this.sessionData = competitionSessionData;
		this.competitionType = competitionType;
		this.creationDate = creationDate;
	}
	
	public CompetitionType getCompetitionType() {
		return competitionType;
	}
	
	public long getCreationDate() {
		return creationDate;
	}
	
	public UserDataBasic getCreator() {
		return creator;
	}
	
	public Integer getRank() {
		return rank;
	}
	
	public CompetitionSessionData getSessionData() {
		return sessionData;
	}

	public int getSportTypeId() {
		return sportTypeId;
	}
	
	public void setCompetitionType(CompetitionType competitionType) {
		this.competitionType = competitionType;
	}
	
	public void setCreationDate(long creationDate) {
		this.creationDate = creationDate;
	}
	
	public void setCreator(UserDataBasic creator) {
		this.creator = creator;
	}
	
	public void setRank(Integer rank) {
		this.rank = rank;
	}
	
	public void setSessionData(CompetitionSessionData sessionData) {
		this.sessionData = sessionData;
	}
	
	public void setSportTypeId(int sportTypeId) {
		this.sportTypeId = sportTypeId;
	}
	
	@Override
	public String toString() {
		// Prints only the ids and the rank, reading the inherited id and statusId directly. For
		// example, id 7, sport 2, status 1 and no rank give 7 | 2 | 1 | null; creator, session,
		// type and date are left out.
		return id + " | " + sportTypeId + " | " + statusId + " | " + rank;
	}
}
