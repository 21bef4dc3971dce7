/*
 * Converts a JSONObject of friends into a FriendsBeInvitedCollection. Each element of the data
 * array becomes a FriendBeInvitedItem with an id, a name and a nested picture, and the paging
 * object becomes a Paging with cursors. Any absent section is replaced by a default-constructed
 * bean, so the item list and the paging are never null.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends.facebook_bean;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetResponseDataToNetRespondBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Object: FriendsBeInvitedParseNetResponseToDomainBean
 * 
 */
public final class FriendsBeInvitedParseNetResponseToDomainBean implements
		IParseNetResponseDataToNetRespondBean<FriendsBeInvitedCollection> {
	public FriendsBeInvitedParseNetResponseToDomainBean() {
	}

	@Override
	public FriendsBeInvitedCollection parseNetResponseDataToNetRespondBean(
			Object result) throws Exception {
		// Unlike the get-all-friends parser, this one expects a JSONObject that is already parsed.
		// Passing a raw String throws ClassCastException.
		return exchangeData((JSONObject) result);
	}
	
	private FriendsBeInvitedCollection exchangeData(
			final JSONObject _responseData) throws Exception {
		List<FriendBeInvitedItem> friendsBeInvitedItems = new ArrayList<FriendBeInvitedItem>();
		JSONArray friendBeInvitedArray = _responseData.optJSONArray("data");
		JSONObject friendBeInvitedObj = null;
		JSONObject picture = null;
		JSONObject pictureData = null;
		FriendBeInvitedItem friendBeInvitedItem = null;

		// The null check in the loop condition means a missing data key produces an empty list.
		for (int index = 0; friendBeInvitedArray != null && index < friendBeInvitedArray.length(); index++) {
			// A default item is created first so that a null array element still adds one entry.
			// For example, a data array of three elements whose second is null yields three items,
			// with the second default-constructed, so positions stay aligned with the array.
			friendBeInvitedItem = new FriendBeInvitedItem();
			friendBeInvitedObj = (JSONObject) friendBeInvitedArray.opt(index);
			if (null != friendBeInvitedObj) {
				picture = friendBeInvitedObj.optJSONObject("picture");
				// A missing picture or picture.data falls back to default Picture and PictureData
				// beans, so the item always receives a Picture object rather than null.
				Picture pictureBean = new Picture();
				if (null != picture) {
					pictureData = picture.optJSONObject("data");
					PictureData pictureDataBean = new PictureData();
					if (null != pictureData) {
						pictureDataBean = new PictureData(pictureData.optBoolean("is_silhouette"),pictureData.optString("url"));
					}
					pictureBean = new Picture(pictureDataBean);
				}
				friendBeInvitedItem = new FriendBeInvitedItem(friendBeInvitedObj.optString("id"),
						friendBeInvitedObj.optString("name"), pictureBean);
				
			}
			friendsBeInvitedItems.add(friendBeInvitedItem);
		}

		JSONObject pagingObj = _responseData.optJSONObject("paging");
		// Without a paging key the default Paging is used, whose next and previous are empty
		// strings. A paging object without cursors still gets a default Cursors.
		Paging paging = new Paging();
		if (null != pagingObj) {
			JSONObject cursorsObj = pagingObj.optJSONObject("cursors");
			Cursors cursors = new Cursors();
			if (null != cursorsObj) {
				cursors = new Cursors(cursorsObj.optString("before"),cursorsObj.optString("after"));
			}
			paging = new Paging(pagingObj.optString("next"),pagingObj.optString("previous"),cursors);
		}
		
		FriendsBeInvitedCollection friendsBeInvitedCollection = new FriendsBeInvitedCollection(friendsBeInvitedItems, paging);
		return friendsBeInvitedCollection;
	}
}
