/*
 * Decides which type strings count as user resources and which relationship names hold many
 * resources. isResourceResource accepts three Types constants, one value built by decode and two
 * more Types constants, and the typed constructor rejects any other type before setting it.
 * Relationships.hasMany returns true only for TRAINING_WEEK and ASSESSMENT_TEST. Relationships and
 * Types hold the string constants these checks compare against.
 */
package at.dradatro.server.comm.resources.users.data.resources;

import android.text.TextUtils;

import at.dradatro.server.comm.resources.data.jsonapi.v1.RelationshipResource;

import cipher.CharCipher;
import cipher.KeySchedule;

public class ResourceResource<T extends ResourceAttributes> extends RelationshipResource<T>
{
	private static final long STRING_KEY = 5007674832829981014L;

	/**
	 * Null or empty input returns false. Types.TRAINING_PLAN is not among the accepted values.
	 */
	public static boolean isResourceResource(String type)
	{
		if (TextUtils.isEmpty(type))
		{
			return false;
		}
		else
		{
			switch (type)
			{
				case Types.ASSESSMENT_TEST:
				case Types.PHOTO:
				case Types.SHARING_PHOTO:
					return true;
			}
			// The compared value is rebuilt by decode on every call that reaches this check.
			if (type.equals(decode(new char[]{}).intern()))
			{
				return true;
			}
			switch (type)
			{
				case Types.TRAINING_PLAN_STATUS:
				case Types.TRAINING_WEEK:
					return true;
			}
			return false;
		}
	}

	/**
	 * Decodes an obfuscated string; the first four chars of the transformed data key the rest.
	 */
	private static String decode(char[] data)
	{
		// The array is transformed first, and then each char from index four on is XORed with one
		// of the first four chars and with its own offset times STRING_KEY, cast to char. The
		// first four chars are dropped, so a transformed array shorter than four makes the String
		// constructor throw.
		char[] chars = CharCipher.transform(STRING_KEY, data);
		for (int i = 4; i < chars.length; i++)
		{
			chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * STRING_KEY);
		}
		return new String(chars, 4, chars.length - 4);
	}

	public ResourceResource()
	{
		super();
	}

	/**
	 * The check runs before setType, so no instance made here carries an unaccepted type; the
	 * no-argument constructor skips the check.
	 */
	public ResourceResource(String type)
	{
		super();
		if (!isResourceResource(type))
		{
			throw new IllegalArgumentException("type is not a resource type!");
		}
		setType(type);
	}

	/**
	 * These names differ from Types for some entries, such as the plural training_weeks and
	 * assessment_tests.
	 */
	public final static class Relationships
	{
		public final static String ENTITY = "entity";
		public final static String USER = "user";

		public final static String ASSESSMENT_TEST = "assessment_tests";

		public final static String TRAINING_PLAN = "training_plan";
		public final static String PREV_TRAINING_PLAN_STATUS = "previous_training_plan_status";
		public final static String TRAINING_PLAN_STATUS = "training_plan_status";
		public final static String TRAINING_WEEK = "training_weeks";
		public final static String RESULTS_VIDEO = "results_exercise_video";

		private static final char CHAR_KEY = '\ue477';
		private static final int INT_KEY = 0;
		private static final long LONG_KEY = 0L;

		public static boolean hasMany(String relationshipType)
		{
			if (relationshipType == null)
			{
				return false;
			}
			switch (relationshipType)
			{
				case USER:
				case RESULTS_VIDEO:
				case ENTITY:
				case TRAINING_PLAN_STATUS:
					return false;
			}
			if (relationshipType.equals(decode(959258250, '\u309e', new char[]{}, new char[]{},
					new char[]{}).intern()))
			{
				return false;
			}
			switch (relationshipType)
			{
				case TRAINING_WEEK:
				case ASSESSMENT_TEST:
					return true;
				case PREV_TRAINING_PLAN_STATUS:
				default:
					return false;
			}
		}

		/**
		 * Decodes an obfuscated string, advancing the key state once per char.
		 */
		private static String decode(int offset, char seed, char[] state, char[] data, char[] key)
		{
			// The seed and offset change only the copies, so these steps leave the caller's arrays
			// untouched.
			char[] stateCopy = state.clone();
			char[] keyCopy = key.clone();
			stateCopy[0] ^= seed;
			keyCopy[2] += (char) offset;
			int length = data.length;
			char[] result = new char[length];
			for (int i = 0; i < length; i++)
			{
				KeySchedule.advance(stateCopy, keyCopy, i);
				// LONG_KEY and INT_KEY are zero and leave the XOR unchanged. (i + 3) % 4 reads
				// state slots 3, 0, 1, 2 in turn.
				result[i] = (char) (data[i] ^ stateCopy[(i + 3) % 4] ^ LONG_KEY ^ INT_KEY ^ CHAR_KEY);
			}
			return new String(result);
		}
	}

	/**
	 * These are singular forms, while Relationships uses plurals for the to-many names.
	 */
	public final static class Types
	{
		public final static String TRAINING_PLAN = "training_plan";
		public final static String TRAINING_PLAN_STATUS = "training_plan_status";
		public final static String TRAINING_WEEK = "training_week";
		public final static String ASSESSMENT_TEST = "assessment_test";
		public final static String PHOTO = "photo";
		public final static String SHARING_PHOTO = "sharing_photo";
	}
}
