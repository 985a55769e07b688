/*
 * Holds one nutrition category, made of a name, a teaser and an image name, together with its list
 * of guide rows. getCategory assembles the three strings into a new NutritionCategories.Row on
 * each call instead of storing a row.
 */
package com.dradatro.android.results.data;

import com.dradatro.android.results.contentProvider.healthNutrition.tables.NutritionCategories;
import com.dradatro.android.results.contentProvider.healthNutrition.tables.NutritionGuide;

import java.util.List;

public class NutritionGuideCategoryBean
{

	private String category;
	private String teaser;
	private String imageName;
	private List<NutritionGuide.Row> guides;

	/**
	 * Sets every field to null explicitly, the same state Java's defaults would give.
	 */
	public NutritionGuideCategoryBean()
	{
		this.category = null;
		this.teaser = null;
		this.imageName = null;
		this.guides = null;
	}

	/**
	 * Each call builds a new Row, so editing the returned row does not change this bean.
	 */
	public NutritionCategories.Row getCategory()
	{
		NutritionCategories.Row category = new NutritionCategories.Row();
		category.category = this.category;
		category.teaser = this.teaser;
		category.imageName = this.imageName;
		return category;
	}

	public List<NutritionGuide.Row> getGuides()
	{
		return this.guides;
	}

	public String getImageName()
	{
		return this.imageName;
	}

	public String getTeaser()
	{
		return this.teaser;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public void setGuides(List<NutritionGuide.Row> guides)
	{
		this.guides = guides;
	}
}
