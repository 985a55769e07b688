package at.dradatro.server.comm.resources.data.user;

/**
 * One subscription of the user (e.g. premium): its plan, its status ("paid", "trial", "gift",
 * "activated"), whether it is active, how it is paid, and its time span.
 */
public class SubscriptionData {

	private String planName;
	private String status;
	private boolean active;
	private String paymentProvider;
	private String paymentProviderText;
	private Long paidContractSince;
	private Long validFrom;
	private Long validTo;

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean getActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getPaymentProvider() {
		return paymentProvider;
	}

	public void setPaymentProvider(String paymentProvider) {
		this.paymentProvider = paymentProvider;
	}

	public String getPaymentProviderText() {
		return paymentProviderText;
	}

	public void setPaymentProviderText(String paymentProviderText) {
		this.paymentProviderText = paymentProviderText;
	}

	public Long getPaidContractSince() {
		return paidContractSince;
	}

	public void setPaidContractSince(Long paidContractSince) {
		this.paidContractSince = paidContractSince;
	}

	public Long getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(Long validFrom) {
		this.validFrom = validFrom;
	}

	public Long getValidTo() {
		return validTo;
	}

	public void setValidTo(Long validTo) {
		this.validTo = validTo;
	}
}
