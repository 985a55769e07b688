/*
 * Shows one RegistrationBenefit, passed in serialized form through newInstance, as a description
 * text and an image.
 */
package com.dradatro.android.common.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.common.R;
import com.dradatro.android.common.models.RegistrationBenefit;

public class RegistrationBenefitFragment extends Fragment {

    private ImageView imageView;
    private TextView descriptionView;
    private RegistrationBenefit benefit;

    public static RegistrationBenefitFragment newInstance(RegistrationBenefit b) {
        RegistrationBenefitFragment fragment = new RegistrationBenefitFragment();

        Bundle args = new Bundle();
        args.putSerializable("benefit", b);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The benefit is read from the arguments, which survive recreation. For that reason the
        // fragment must be built with newInstance, because without arguments getArguments returns
        // null.
        benefit = (RegistrationBenefit) getArguments().getSerializable("benefit");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_benefit, container, false);

        descriptionView = (TextView)view.findViewById(R.id.fragment_registration_benefit_description);
        imageView = (ImageView)view.findViewById(R.id.fragment_registration_benefit_image);

        // A null benefit leaves the layout's default content in place.
        if(benefit != null) {
            descriptionView.setText(benefit.benefitValue);

            // A layout without the image view still shows the description.
            if(imageView != null) {
                // benefitType is used as a drawable resource id.
                imageView.setImageResource(benefit.benefitType);
            }
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
