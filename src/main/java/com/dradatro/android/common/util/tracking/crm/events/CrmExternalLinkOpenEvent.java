/*
 * Packs a deep link's scheme, path and five utm fields into a map under fixed keys, and reports
 * them with a constant action name through getAction and getParameters.
 */
package com.dradatro.android.common.util.tracking.crm.events;

import com.dradatro.android.crm.CrmEvent;
import com.dradatro.android.deeplinking.engine.DeepLinkEvent;

import java.util.HashMap;
import java.util.Map;

// Event tracks the opening of an external link
// the values are taken from the DeepLinkEvent.
public class CrmExternalLinkOpenEvent extends CrmEvent {

    /**
     * Filled once in the constructor; HashMap keeps a key even when its getter returns null, so
     * all seven keys are present.
     */
    public final HashMap<String, Object> params = new HashMap<>();

    public CrmExternalLinkOpenEvent(DeepLinkEvent deepLinkEvent) {
        super();

        params.put("url_scheme", deepLinkEvent.scheme);
        params.put("url_path", deepLinkEvent.path);
        params.put("utm_source", deepLinkEvent.getSource());
        params.put("utm_medium", deepLinkEvent.getMedium());
        params.put("utm_campaign", deepLinkEvent.getCampaign());
        params.put("utm_content", deepLinkEvent.getContent());
        params.put("utm_term", deepLinkEvent.getTerm());
    }

    @Override
    public final String getAction() {
        return "external_link_open";
    }

    @Override
    public final Map<String, Object> getParameters() {
        // Returns the field itself, so any change a caller makes to the map shows in later calls.
        return params;
    }
}
