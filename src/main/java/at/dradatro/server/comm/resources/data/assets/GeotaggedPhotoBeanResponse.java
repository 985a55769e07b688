package at.dradatro.server.comm.resources.data.assets;

/**
 * Answer of a photo upload: the id of the asset that the server made of the photo.
 */
public class GeotaggedPhotoBeanResponse {

	private Integer assetId;

	public Integer getAssetId() {
		return assetId;
	}

	public void setAssetId(Integer assetId) {
		this.assetId = assetId;
	}
}
