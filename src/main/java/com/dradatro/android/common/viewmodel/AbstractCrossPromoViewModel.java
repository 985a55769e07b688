package com.dradatro.android.common.viewmodel;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.dradatro.android.common.R;

import gueei.binding.Command;
import gueei.binding.observables.BooleanObservable;
import gueei.binding.observables.IntegerObservable;
import gueei.binding.observables.StringObservable;

/**
 * The Class AbstractCrossPromoViewModel.
 *
 */
public abstract class AbstractCrossPromoViewModel {

	/**
	 * CrossPromotion to be shown on product PRO1
	 */
	public StringObservable descriptionPro1 = new StringObservable();
	
	/**
	 * CrossPromotion to be shown on product PRO2
	 */
	public StringObservable descriptionPro2 = new StringObservable();
	
	/**
	 * CrossPromotion to be shown on product LITE1
	 */
	public StringObservable descriptionLite1 = new StringObservable();
	
	/**
	 * CrossPromotion to be shown on product Lite2
	 */
	public StringObservable descriptionLite2 = new StringObservable();
	
	/**
	 * CrossPromotion to be shown on product LITE3
	 */
	public StringObservable descriptionLite3 = new StringObservable();
	
	/**
	 * CrossPromotion to be shown on product LITE4
	 */
	public StringObservable descriptionLite4 = new StringObservable();
	
	/**
	 *  Icon corresponding to PRO1 product
	 */
	public IntegerObservable iconPro1 = new IntegerObservable();
	
	/**
	 *  Icon corresponding to PRO2 product
	 */
	public IntegerObservable iconPro2 = new IntegerObservable();
	
	/**
	 *  Icon corresponding to LITE1 product
	 */
	public IntegerObservable iconLite1 = new IntegerObservable();
	
	/**
	 *  Icon corresponding to LITE2 product
	 */
	public IntegerObservable iconLite2 = new IntegerObservable();
	
	/**
	 *  Icon corresponding to LITE3 product
	 */
	public IntegerObservable iconLite3 = new IntegerObservable();
	
	/**
	 *  Icon corresponding to LITE4 product
	 */
	public IntegerObservable iconLite4 = new IntegerObservable();

	/**
	 * Text for first upsell row
	 */
	public StringObservable titleRow1 = new StringObservable();
	
	/**
	 * Text for second upsell row
	 */
	public StringObservable titleRow2 = new StringObservable();
	
	/**
	 * Boolean indicating whether to show/hide second row
	 */
	public BooleanObservable showTitleRow2 = new BooleanObservable();
	
	/** 
	 * Holds information and resources of pro app item 1
	 * @return <CrossPromoAppInfo> instance
	 */
	public abstract CrossPromoAppInfo getPro1AppInfo();

	/** 
	 * Holds information and resources of pro app item 2
	 * @return <CrossPromoAppInfo> instance
	 */
	public abstract CrossPromoAppInfo getPro2AppInfo();
	
	/** 
	 * Holds information and resources of lite app item 1
	 * @return <CrossPromoAppInfo> instance
	 */
	public abstract CrossPromoAppInfo getLite1AppInfo();

	/** 
	 * Holds information and resources of lite app item 2
	 * @return <CrossPromoAppInfo> instance
	 */
	public abstract CrossPromoAppInfo getLite2AppInfo();
	
	/** 
	 * Holds information and resources of lite app item 3
	 * @return <CrossPromoAppInfo> instance
	 */
	public abstract CrossPromoAppInfo getLite3AppInfo();

	/** 
	 * Holds information and resources of lite app item 4
	 * @return <CrossPromoAppInfo> instance
	 */
	public abstract CrossPromoAppInfo getLite4AppInfo();

	/**
	 * Command for pro 1, calls {@linkplain #onPro1Clicked()}
	 */
	public Command pro1 = new Command(){

		// The view and arguments are ignored, and each command delegates to its abstract click
		// hook.
		@Override
		public void Invoke(View v, Object... args) {
			
			onPro1Clicked();
		}
		
	};
	
	/**
	 * Command for pro 2, calls {@linkplain #onPro2Clicked()}
	 */
	public Command pro2 = new Command(){

		@Override
		public void Invoke(View v, Object... args) {
			
			onPro2Clicked();
		}
		
	};
	
	/**
	 * Command for lite 1, calls {@linkplain #onLite1Clicked()}
	 */
	public Command lite1 = new Command(){

		@Override
		public void Invoke(View v, Object... args) {
			
			onLite1Clicked();
		}
		
	};
	
	/**
	 * Command for lite 2, calls {@linkplain #onLite2Clicked()}
	 */
	public Command lite2 = new Command(){
		
		@Override
		public void Invoke(View v, Object... args) {
			
			onLite2Clicked();
		}
		
	};
	
	/**
	 * Command for lite 3, calls {@linkplain #onLite3Clicked()}
	 */
	public Command lite3 = new Command(){
		
		@Override
		public void Invoke(View v, Object... args) {
			
			onLite3Clicked();
		}
		
	};
	
	/**
	 * Command for lite 4, calls {@linkplain #onLite4Clicked()}
	 */
	public Command lite4 = new Command(){
		
		@Override
		public void Invoke(View v, Object... args) {
			
			onLite4Clicked();
		}
		
	};
	
	/**
	 * Called when pro app item 1 has been clicked.
	 */
	public abstract void onPro1Clicked();

	/**
	 * Called when pro app item 2 has been clicked.
	 */
	public abstract void onPro2Clicked();
	
	/**
	 * Called when lite app item 1 has been clicked.
	 */
	public abstract void onLite1Clicked();

	/**
	 * Called when lite app item 2 has been clicked.
	 */
	public abstract void onLite2Clicked();
	
	/**
	 * Called when lite app item 3 has been clicked.
	 */
	public abstract void onLite3Clicked();

	/**
	 * Called when lite app item 4 has been clicked.
	 */
	public abstract void onLite4Clicked();
	
	/**
	 * Initialize the view model
	 * 
	 * @param context The context
	 */
	public void initialize(Context context) {

		// This must run before the bound views read the observables. Each slot is filled from its
		// subclass-provided app info.
		Resources resources = context.getResources();
		
		CrossPromoAppInfo pro1appInfo = getPro1AppInfo();
		// A null app info leaves that slot's description and icon untouched, so subclasses can
		// return null for unused slots.
		if (pro1appInfo != null) {
			// descriptionResource must be a valid string resource id, or getString throws
			// Resources.NotFoundException.
			descriptionPro1.set(resources.getString(pro1appInfo.descriptionResource));
			iconPro1.set(pro1appInfo.imageResource);
		}
		
		CrossPromoAppInfo pro2appInfo = getPro2AppInfo();
		if (pro2appInfo != null) {
			descriptionPro2.set(resources.getString(pro2appInfo.descriptionResource));
			iconPro2.set(pro2appInfo.imageResource);
		}
		
		CrossPromoAppInfo lite1appInfo = getLite1AppInfo();
		if (lite1appInfo != null) {
			descriptionLite1.set(resources.getString(lite1appInfo.descriptionResource));
			iconLite1.set(lite1appInfo.imageResource);
		}
		
		CrossPromoAppInfo lite2appInfo = getLite2AppInfo();
		if (lite2appInfo != null) {
			descriptionLite2.set(resources.getString(lite2appInfo.descriptionResource));
			iconLite2.set(lite2appInfo.imageResource);
		}
		
		CrossPromoAppInfo lite3appInfo = getLite3AppInfo();
		if (lite3appInfo != null) {
			descriptionLite3.set(resources.getString(lite3appInfo.descriptionResource));
			iconLite3.set(lite3appInfo.imageResource);
		}
		
		CrossPromoAppInfo lite4appInfo = getLite4AppInfo();
		if (lite4appInfo != null) {
			descriptionLite4.set(resources.getString(lite4appInfo.descriptionResource));
			iconLite4.set(lite4appInfo.imageResource);
		}
		
		// The row titles and the second-row flag are set no matter which slots were filled.
		titleRow1.set(resources.getString(R.string.get_our_premium_apps_now));
		titleRow2.set(resources.getString(R.string.collect_all_of_our_free_apps));
		showTitleRow2.set(true);

	}

	/**
	 * Holds information about a cross promo app.
	 */
	public static class CrossPromoAppInfo {

		/**
		 * These are resource ids read by initialize.
		 */
		public int descriptionResource;
		public int imageResource;
		/**
		 * url and identifier stay null with the two-argument constructor, and initialize never
		 * reads them.
		 */
		public String url;
		public String identifier;

		/**
		 * Creates an instance of <CrossPromoAppInfo> with given parameters.
		 * 
		 * @param descriptionResource Resource id of text description of app.
		 * @param imageResource Resource id of image resource of cross promo app.
		 */
		public CrossPromoAppInfo(int descriptionResource, int imageResource) {
			
			this.descriptionResource = descriptionResource;
			this.imageResource = imageResource;			
		}

		/**
		 * Creates an instance of <CrossPromoAppInfo> with given parameters.
		 * 
		 * @param descriptionResource Resource id of text description of app.
		 * @param imageResource Resource id of image resource of cross promo app.
		 * @param url URL of the app.
		 * @param identifier Identifier of the app.
		 */
		public CrossPromoAppInfo(int descriptionResource, int imageResource, String url, String identifier) {

			this.descriptionResource = descriptionResource;
			this.imageResource = imageResource;
			this.url = url;
			this.identifier = identifier;
		}
	}
	
}
