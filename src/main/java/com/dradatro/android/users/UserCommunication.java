package com.dradatro.android.users;

import android.app.Application;

import at.dradatro.server.comm.resources.data.jsonapi.v1.Attributes;
import at.dradatro.server.comm.resources.data.jsonapi.v1.BaseResource;
import at.dradatro.server.comm.resources.users.communication.PrivacyCommunication;
import at.dradatro.server.comm.resources.users.communication.assets.AssetsCommunication;
import at.dradatro.server.comm.resources.users.communication.resources.ResourceCommunication;
import at.dradatro.server.comm.resources.users.data.assets.AssetsResource;
import at.dradatro.server.comm.resources.users.data.assets.video.VideoAttributes;
import at.dradatro.server.comm.resources.users.data.privacy.PrivacySettingsAttributes;
import at.dradatro.server.comm.resources.users.data.privacy.PrivacySettingsResource;
import at.dradatro.server.comm.resources.users.data.resources.ResourceResource;
import at.dradatro.server.comm.resources.users.data.resources.photo.PhotoAttributes;
import at.dradatro.server.comm.resources.users.data.resources.photo.SharingPhotoAttributes;
import at.dradatro.server.comm.resources.users.data.resources.trainingplan.AssessmentTestAttributes;
import at.dradatro.server.comm.resources.users.data.resources.trainingplan.TrainingPlanAttributes;
import at.dradatro.server.comm.resources.users.data.resources.trainingplan.TrainingPlanStatusAttributes;
import at.dradatro.server.comm.resources.users.data.resources.trainingplan.TrainingWeekAttributes;
import at.dradatro.server.comm.resources.users.data.user.GoalAttributes;
import at.dradatro.server.comm.resources.users.data.user.GoalResource;
import at.dradatro.server.comm.resources.users.data.user.UserAttributes;
import at.dradatro.server.comm.resources.users.data.user.UserResource;

import com.google.gson.GsonBuilder;
import com.dradatro.android.network.base.BaseCommunication;
import com.dradatro.android.network.base.serializer.CommunicationDeserializer;
import com.dradatro.android.network.base.serializer.CommunicationSerializer;
import com.dradatro.android.network.base.serializer.CommunicationWithErrorsDeserializer;
import com.dradatro.android.network.base.serializer.ResourceSerializer;

import cipher.PairDecoder;

public class UserCommunication extends BaseCommunication<UserInterface> {
  private static final ResourceSerializer resourceSerializer = new ResourceSerializer() {
    private static char[] decodeTable = {};
    private static char cipherKey = '\u0003';

    @Override
    protected final Class<? extends Attributes> getAttributesClass(String str) {
      if (!str.equals("user")) {
        if (!str.equals("privacy_setting")) {
          if (!str.equals("goal")) {
            if (!str.equals("results_exercise_video")) {
              if (!str.equals("assessment_test")) {
                if (str.equals("photo")) {
                  return PhotoAttributes.class;
                }
                if (str.equals("sharing_photo")) {
                  return SharingPhotoAttributes.class;
                }
                if (str.equals(decode(new char[]{}).intern())) {
                  return TrainingPlanAttributes.class;
                }
                if (str.equals("training_plan_status")) {
                  return TrainingPlanStatusAttributes.class;
                }
                if (!str.equals("training_week")) {
                  return null;
                }
                return TrainingWeekAttributes.class;
              }
              return AssessmentTestAttributes.class;
            }
            return VideoAttributes.class;
          }
          return GoalAttributes.class;
        }
        return PrivacySettingsAttributes.class;
      }
      return UserAttributes.class;
    }

    @Override
    protected final Class<? extends BaseResource> getResourceClass(String str) {
      if (str.equals("user")) {
        return UserResource.class;
      }
      if (str.equals("privacy_setting")) {
        return PrivacySettingsResource.class;
      } else if (str.equals("goal")) {
        return GoalResource.class;
      } else if (AssetsResource.isAssetsResource(str)) {
        return AssetsResource.class;
      } else if (ResourceResource.isResourceResource(str)) {
        return ResourceResource.class;
      } else {
        return null;
      }
    }

    // Decodes a 13-char string: the first 12 chars in pairs through a grid lookup, the last one by offset.
    private static String decode(char[] encoded) {
      char[] table = decodeTable;
      char key = cipherKey;
      char[] decoded = new char[13];
      decoded[12] = (char) (encoded[12] - 12);
      for (int i = 0; i < 12; i += 2) {
        char first = encoded[i];
        char second = encoded[i + 1];
        if (first == second) {
          decoded[i] = (char) (first - 12);
          decoded[i + 1] = (char) (second - 12);
        } else {
          int firstRow = PairDecoder.rowOf(first, key);
          int firstColumn = PairDecoder.columnOf(first, key);
          int secondRow = PairDecoder.rowOf(second, key);
          int secondColumn = PairDecoder.columnOf(second, key);
          if (firstColumn == secondColumn) {
            int shiftedFirstRow = PairDecoder.nextIndex(firstRow, key);
            int shiftedSecondRow = PairDecoder.nextIndex(secondRow, key);
            decoded[i] = table[PairDecoder.indexOf(shiftedFirstRow, firstColumn, key)];
            decoded[i + 1] = table[PairDecoder.indexOf(shiftedSecondRow, secondColumn, key)];
          } else if (firstRow == secondRow) {
            int shiftedFirstColumn = PairDecoder.nextIndex(firstColumn, key);
            int shiftedSecondColumn = PairDecoder.nextIndex(secondColumn, key);
            decoded[i] = table[PairDecoder.indexOf(firstRow, shiftedFirstColumn, key)];
            decoded[i + 1] = table[PairDecoder.indexOf(secondRow, shiftedSecondColumn, key)];
          } else {
            decoded[i] = table[PairDecoder.indexOf(firstRow, secondColumn, key)];
            decoded[i + 1] = table[PairDecoder.indexOf(secondRow, firstColumn, key)];
          }
        }
      }
      return new String(decoded);
    }
  };

  public UserCommunication(Application application, String apiBaseUrl, boolean isDebug) {
    super(UserInterface.class, application, apiBaseUrl, isDebug);
    this.customConfig = null;
  }

  @Override
  protected final ResourceSerializer getResourceSerializer() {
    return resourceSerializer;
  }

  @Override
  protected final void configureGson(GsonBuilder gsonBuilder) {
    gsonBuilder.registerTypeAdapter(PrivacyCommunication.class, new CommunicationSerializer<>()).registerTypeAdapter(PrivacyCommunication.class, new CommunicationDeserializer<>(PrivacyCommunication.class));
    gsonBuilder.registerTypeAdapter(AssetsCommunication.class, new CommunicationSerializer<>()).registerTypeAdapter(AssetsCommunication.class, new CommunicationWithErrorsDeserializer<>(AssetsCommunication.class));
    gsonBuilder.registerTypeAdapter(ResourceCommunication.class, new CommunicationSerializer<>()).registerTypeAdapter(ResourceCommunication.class, new CommunicationWithErrorsDeserializer<>(ResourceCommunication.class));
    gsonBuilder.serializeNulls();
  }
}
