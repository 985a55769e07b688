/*
 * Answers voice feedback language lookups from the app's voice feedback content provider. Every
 * language that ResultsUtils reports unavailable gets its available flag set to false before it is
 * returned. Each lookup queries the provider again rather than caching. Flags are only ever turned
 * off here, never set back to true, so an entry flagged elsewhere keeps its flag.
 */
package com.dradatro.android.results.settings;

import com.dradatro.android.common.settings.VoiceFeedbackLanguageInfo;
import com.dradatro.android.common.settings.VoiceFeedbackSettings;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.results.contentProvider.voicefeedback.VoiceFeedbackContentProviderManager;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.Iterator;
import java.util.List;

public class ResultsVoiceFeedbackSettings extends VoiceFeedbackSettings {
   public List<VoiceFeedbackLanguageInfo> getAllLanguageInfos() {
      DradatroBaseApplication application = DradatroBaseApplication.getInstance();
      List<VoiceFeedbackLanguageInfo> infos = VoiceFeedbackContentProviderManager.getInstance(application).getAll();
      // Entries are changed in place, not removed, so the returned list still holds unavailable
      // languages with their flag cleared.
      Iterator<VoiceFeedbackLanguageInfo> iterator = infos.iterator();

      while(iterator.hasNext()) {
         VoiceFeedbackLanguageInfo info = (VoiceFeedbackLanguageInfo)iterator.next();
         if(!ResultsUtils.isLanguageAvailable(application, info)) {
            info.available.set(Boolean.valueOf(false));
         }
      }

      return infos;
   }

   public VoiceFeedbackLanguageInfo getLanguageInfo(String language) {
      // Passes 0 as the fallback. This class's findLanguageInfo does not read the fallback, so an
      // unknown language returns whatever getByLanguageId gives, possibly null.
      return this.findLanguageInfo(language, 0);
   }

   @Override
   public VoiceFeedbackLanguageInfo findLanguageInfo(String language, int fallback) {
      DradatroBaseApplication application = DradatroBaseApplication.getInstance();
      VoiceFeedbackLanguageInfo info = VoiceFeedbackContentProviderManager.getInstance(application).getByLanguageId(language);
      // The null check keeps an unknown language away from isLanguageAvailable, and the null is
      // returned as is.
      if(info != null && !ResultsUtils.isLanguageAvailable(application, info)) {
         info.available.set(Boolean.valueOf(false));
      }

      return info;
   }

   @Override
   public VoiceFeedbackLanguageInfo findLanguageInfoById(Integer id) {
      DradatroBaseApplication application = DradatroBaseApplication.getInstance();
      VoiceFeedbackLanguageInfo info = VoiceFeedbackContentProviderManager.getInstance(application).getById(id);
      // Same availability check as findLanguageInfo, keyed by the numeric id instead of the
      // language string.
      if(info != null && !ResultsUtils.isLanguageAvailable(application, info)) {
         info.available.set(Boolean.valueOf(false));
      }

      return info;
   }
}
