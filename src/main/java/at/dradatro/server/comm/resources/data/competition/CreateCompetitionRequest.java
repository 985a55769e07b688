/*
 * Carries the inputs for creating a competition: a run session id, a competition type id and two
 * optional flags. The flags are boxed, so null means not given. The overloads that take a default
 * turn a missing flag into the caller's choice, while the plain getters return the flag raw.
 */
package at.dradatro.server.comm.resources.data.competition;

public class CreateCompetitionRequest {

	/**
	 * Primitive, so a request built with the empty constructor reads 0 here until set.
	 */
	private long runSessionId;
	private int competitionTypeId;
	private Boolean conditionalCreation;
	private Boolean includeCompetitionInfos;
	
	public CreateCompetitionRequest() {
	}

	public int getCompetitionTypeId() {
		return competitionTypeId;
	}
	
	public Boolean getConditionalCreation() {
		return conditionalCreation;
	}
	
	public Boolean getIncludeCompetitionInfos() {
		return includeCompetitionInfos;
	}
	
	public long getRunSessionId() {
		return runSessionId;
	}
	
	public void setCompetitionTypeId(int competitionTypeId) {
		this.competitionTypeId = competitionTypeId;
	}
	
	public void setConditionalCreation(Boolean conditionalCreation) {
		this.conditionalCreation = conditionalCreation;
	}

	public void setIncludeCompetitionInfos(Boolean includeCompetitionInfos) {
		this.includeCompetitionInfos = includeCompetitionInfos;
	}
	
	public void setRunSessionId(long runSessionId) {
		this.runSessionId = runSessionId;
	}

	public CreateCompetitionRequest(long runSessionId, int competitionTypeId,
			Boolean conditionalCreation, Boolean includeCompetitionInfos) {
		this.runSessionId = runSessionId;
		this.competitionTypeId = competitionTypeId;
		this.conditionalCreation = conditionalCreation;
		this.includeCompetitionInfos = includeCompetitionInfos;
	}

	/**
	 * Returns {@link #conditionalCreation} if it is not null, otherwise
	 * <code>defaultVal</code>.
	 */
	public Boolean getConditionalCreation(Boolean defaultVal) {
		// For example, an unset flag with default true gives true, and a stored false gives false
		// whatever the default. An unset flag with a null default returns null, which throws if
		// unboxed to boolean.
		return conditionalCreation != null ? conditionalCreation : defaultVal;
	}

	/**
	 * As {@link #getConditionalCreation(Boolean)}
	 */
	public Boolean getIncludeCompetitionInfos(Boolean defaultVal) {
		// Applies the same fallback rule to includeCompetitionInfos.
		return includeCompetitionInfos != null ? includeCompetitionInfos : defaultVal;
	}
	
}
