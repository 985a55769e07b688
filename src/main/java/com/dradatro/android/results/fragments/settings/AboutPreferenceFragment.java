/*
 * Shows an about screen in settings with the app version, the stored bundle version when there is
 * one, and two buttons that open fixed web addresses through a view intent. onCreateView inflates
 * the layout, registers this fragment as the click listener for both buttons and keeps the two
 * text views, which onViewCreated then fills. onStart reports a screen view to the tracking
 * helper, using a name produced by decodeString.
 */
package com.dradatro.android.results.fragments.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.content.rna.BundleHelper;
import com.dradatro.android.results.util.ResultsTrackingHelper;

import java.util.Locale;

import cipher.CharPairCipher;

public class AboutPreferenceFragment extends BasePreferenceFragment implements View.OnClickListener
{
    /**
     * The four key characters are set once in the static block, and decodeString passes them to
     * the cipher in the order 4, 2, 1, 3.
     */
    private static char keyChar1;
    private static char keyChar2;
    private static char keyChar3;
    private static char keyChar4;
    private TextView rnaVersion;
    private TextView version;
    
    static {
        AboutPreferenceFragment.keyChar1 = '\u3a06';
        AboutPreferenceFragment.keyChar2 = '\uf498';
        AboutPreferenceFragment.keyChar3 = '\u7dd0';
        AboutPreferenceFragment.keyChar4 = '\ud578';
    }
    
    /**
     * Decrypts the input two chars at a time, then reads the first decrypted char as the length of
     * the result and returns that many chars after it. For example, if the first decrypted char is
     * 3, the chars at positions 1 to 3 form the string. The input length must be even, because
     * each step reads array[n + 1].
     */
    private static String decodeString(final char[] array) {
        final char[] array2 = new char[array.length];
        final char[] pair = new char[2];
        int n = 0;
        // decrypt two chars at a time
        while (n < array.length) {
            pair[0] = array[n];
            pair[1] = array[n + 1];
            // The pair buffer is reused on every step, so each decrypted pair is copied out before
            // the next iteration overwrites it.
            CharPairCipher.decrypt(pair, AboutPreferenceFragment.keyChar4, AboutPreferenceFragment.keyChar2, AboutPreferenceFragment.keyChar1, AboutPreferenceFragment.keyChar3);
            array2[n] = pair[0];
            array2[n + 1] = pair[1];
            n += 2;
        }
        // the first decoded char holds the length of the string
        final char c = array2[0];
        return new String(array2, 1, c);
    }
    
    /**
     * Left empty; the visible content comes from the layout inflated in onCreateView.
     */
    @Override
    protected void initializePreferences() {
    }
    
    @Override
    protected void injectPreferences() {
    }
    
    @Override
    public void onClick(final View view) {
        // Only the two buttons registered in onCreateView reach this method; any other id falls to
        // the default and does nothing.
        switch (view.getId()) {
            case 2132017872: {
                this.onHelpClicked();
                return;
            }
            case 2132017875: {
                this.onVisitDradatroClicked();
                break;
            }
            default: {
                break;
            }
        }
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View inflate = layoutInflater.inflate(2130968729, viewGroup, false);
        inflate.findViewById(2132017872).setOnClickListener(this);
        inflate.findViewById(2132017875).setOnClickListener(this);
        // The text views are stored in fields because their text is set later in onViewCreated,
        // which relies on this method having run first.
        this.version = (TextView)inflate.findViewById(2132017868);
        this.rnaVersion = (TextView)inflate.findViewById(2132017869);
        return inflate;
    }
    
    /**
     * Both link handlers start a view intent for a fixed address; they differ only in the target
     * page and the utm_content value.
     */
    protected void onHelpClicked() {
        this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://links.example/v1/referral/?key=YOUR_REFERRAL_KEY&target=vendor&target_link=https%3A%2F%2Fwww.vendor.example%2Fzendesk%2Fjwtlogin&utm_source=results.lite&utm_medium=android&utm_campaign=apps_built_in_links&utm_content=support_login")));
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // The decoded name is interned, so repeated starts hand the tracking helper the same
        // string instance.
        ResultsTrackingHelper.getInstance().reportScreenView(this.getActivity(), decodeString(new char[0]).intern());
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Joining with an empty string turns a null versionName into the text "null" instead of
        // throwing. String.format then places the version into the resource pattern using US
        // locale rules.
        final String s = "" + ApplicationStatus.getInstance().versionInfo.versionName;
        this.version.setText(String.format(Locale.US, this.getResources().getString(2131428331), s));
        // The bundle version is read from BundleHelper's preferences under the key
        // currentBundleVersion. When no value is stored, rnaVersion keeps the visibility it has
        // from the layout; a stored value is shown and the view made visible (0 is View.VISIBLE).
        final String string = new BundleHelper(this.getActivity()).preferences.getString("currentBundleVersion", null);
        if (string != null) {
            this.rnaVersion.setText("" + string);
            this.rnaVersion.setVisibility(0);
        }
    }
    
    protected void onVisitDradatroClicked() {
        this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://links.example/v1/referral/?key=YOUR_REFERRAL_KEY&target=vendor&target_link=https%3A%2F%2Fwww.vendor.example&utm_source=results.lite&utm_medium=android&utm_campaign=apps_built_in_links&utm_content=about")));
    }
}
