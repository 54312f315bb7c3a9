/*
 * Carries a shared session token plus the user's id, name, email and two avatar fields. fromCursor
 * builds an instance from the first row of the other app's provider query, matching columns by the
 * names in Columns. The Parcelable methods let an instance travel as an intent extra.
 */
package com.syteza.wtalk.bundles.sharedlogin;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class SharedLoginInfo implements Parcelable {
	/**
	 * Column names of the other app's provider. They must match exactly, because fromCursor looks
	 * up each column by name.
	 */
	public interface Columns {
		String SHARED_TOKEN    = "shared_token";
		String USER_NAME       = "user_name";
		String USER_ID         = "user_id";
		String USER_EMAIL      = "email";
		String USER_AVATAR     = "avatar";
		String USER_AVATAR_URL = "avatar_url";
	}

	public String sharedToken;
	public String userID;
	public String userName;
    public String userEMAIL;
    public String userAvatarUUE;
    public String userAvatarURL;

	/**
	 * Reads the fields in the same order that writeToParcel writes them. Changing one order
	 * without the other would shift values into the wrong fields.
	 */
	protected SharedLoginInfo(Parcel in) {
		sharedToken = in.readString();
		userName = in.readString();
        userID = in.readString();
        userEMAIL = in.readString();
        userAvatarUUE = in.readString();
        userAvatarURL = in.readString();
    }

	public SharedLoginInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sharedToken);
		dest.writeString(userName);
        dest.writeString(userID);
        dest.writeString(userEMAIL);
        dest.writeString(userAvatarUUE);
        dest.writeString(userAvatarURL);

	}

	public static final Parcelable.Creator<SharedLoginInfo> CREATOR = new Parcelable.Creator<SharedLoginInfo>() {
		@Override
		public SharedLoginInfo createFromParcel(Parcel in) {
			return new SharedLoginInfo(in);
		}

		@Override
		public SharedLoginInfo[] newArray(int size) {
			return new SharedLoginInfo[size];
		}
	};

	public static SharedLoginInfo fromCursor(Cursor cursor) {
		SharedLoginInfo res;
		// A null or empty cursor yields null. The reader returns that null as-is, and the activity
		// treats it as having no shared session.
		if (cursor != null && cursor.getCount() != 0) {
			res = new SharedLoginInfo();
			// Only the first row is used; any further rows are ignored.
			cursor.moveToFirst();
			// Columns are looked up by name, so the order of the query's projection does not
			// matter.
			int columnIndexSharedToken = cursor.getColumnIndex(SharedLoginInfo.Columns.SHARED_TOKEN);
			res.sharedToken = cursor.getString(columnIndexSharedToken);
			int columnIndexUserName = cursor.getColumnIndex(SharedLoginInfo.Columns.USER_NAME);
			res.userName = cursor.getString(columnIndexUserName);
            int columnIndexUserID = cursor.getColumnIndex(SharedLoginInfo.Columns.USER_ID);
            res.userID = cursor.getString(columnIndexUserID);
            int columnIndexUserEmail = cursor.getColumnIndex(SharedLoginInfo.Columns.USER_EMAIL);
            res.userEMAIL = cursor.getString(columnIndexUserEmail);
            int columnIndexAvatar = cursor.getColumnIndex(SharedLoginInfo.Columns.USER_AVATAR);
            res.userAvatarUUE = cursor.getString(columnIndexAvatar);
            int columnIndexAvatarURL = cursor.getColumnIndex(SharedLoginInfo.Columns.USER_AVATAR_URL);
            res.userAvatarURL = cursor.getString(columnIndexAvatarURL);

		} else {
			res = null;
		}
		return res;
	}
}
