/*
 * Holds one consumption entry as sample attributes: a name, amount and unit, brand, language, meal
 * type, a tracking time with its offset, and a set of nutrient values. Every value is a boxed type
 * with no default, so each stays null until its setter is called, and the getters hand back
 * exactly what was stored, with no conversion or checks. toString prints every field, an unset one
 * as the word null.
 */
package com.dradatro.android.network.sample.legacy.data.consumptionsample;

import com.dradatro.android.network.sample.legacy.data.base.SampleAttributes;

public class ConsumptionAttributes extends SampleAttributes {

  public static final String SERVING_DATA_TYPE = "serving";

  /**
   * Boxed Boolean, so it has three states: true, false, or null when never set.
   */
  private Boolean startTimeIsDefault;

  private String name;

  /**
   * Amount counted in the unit held by unit; the two are set separately and nothing here checks
   * that they agree.
   */
  private Double unitAmount;

  private String unit;

  private String brand;

  private String language;

  private String mealType;

  /**
   * The tracking time and its timezone offset are independent fields, so setting one leaves the
   * other as it was.
   */
  private Long trackedAt;

  private Integer trackedAtTimezoneOffset;

  /**
   * All nutrient values from here down are Double; null means the value was never set, which is
   * distinct from 0.0.
   */
  private Double calories;

  private Double carbohydrate;

  private Double protein;

  private Double fat;

  private Double saturatedFat;

  private Double polyunsaturatedFat;

  private Double monounsaturatedFat;

  private Double transFat;

  private Double cholesterol;

  private Double sodium;

  private Double potassium;

  private Double fiber;

  private Double sugar;

  private Double vitaminA;

  private Double vitaminC;

  private Double calcium;

  private Double iron;

  /**
   * Calls the SampleAttributes constructor and sets no field of this class, so all of them start
   * null.
   */
  public ConsumptionAttributes() {
    super();
  }

  public String getBrand() {
    return brand;
  }

  public Double getCalcium() {
    return calcium;
  }

  public Double getCalories() {
    return calories;
  }

  public Double getCarbohydrate() {
    return carbohydrate;
  }

  public Double getCholesterol() {
    return cholesterol;
  }

  public Double getFat() {
    return fat;
  }

  public Double getFiber() {
    return fiber;
  }

  public Double getIron() {
    return iron;
  }

  public String getLanguage() {
    return language;
  }

  public String getMealType() {
    return mealType;
  }

  public Double getMonounsaturatedFat() {
    return monounsaturatedFat;
  }

  public String getName() {
    return name;
  }

  public Double getPolyunsaturatedFat() {
    return polyunsaturatedFat;
  }

  public Double getPotassium() {
    return potassium;
  }

  public Double getProtein() {
    return protein;
  }

  public Double getSaturatedFat() {
    return saturatedFat;
  }

  public Double getSodium() {
    return sodium;
  }

  /**
   * Returns the boxed value; assigning it to a primitive boolean throws NullPointerException when
   * it was never set.
   */
  public Boolean getStartTimeIsDefault() {
    return startTimeIsDefault;
  }

  public Double getSugar() {
    return sugar;
  }

  public Long getTrackedAt() {
    return trackedAt;
  }

  public Integer getTrackedAtTimezoneOffset() {
    return trackedAtTimezoneOffset;
  }

  public Double getTransFat() {
    return transFat;
  }

  public String getUnit() {
    return unit;
  }

  public Double getUnitAmount() {
    return unitAmount;
  }

  public Double getVitaminA() {
    return vitaminA;
  }

  public Double getVitaminC() {
    return vitaminC;
  }

  public void setBrand(String brand) {
    this.brand = brand;
  }

  /**
   * Setters from here on store the argument as given, null included, with no range check, so
   * negative or NaN values are kept.
   */
  public void setCalcium(final Double calcium) {
    this.calcium = calcium;
  }

  public void setCalories(Double caloriesInput) {
    this.calories = caloriesInput;
  }

  public void setCarbohydrate(Double carbInput) {
    this.carbohydrate = carbInput;
  }

  public void setCholesterol(final Double cholesterol) {
    this.cholesterol = cholesterol;
  }

  public void setFat(Double fat) {
    this.fat = fat;
  }

  public void setFiber(final Double fiber) {
    this.fiber = fiber;
  }

  public void setIron(final Double iron) {
    this.iron = iron;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public void setMealType(String mealTypeInput) {
    this.mealType = mealTypeInput;
  }

  public void setMonounsaturatedFat(final Double monounsaturatedFat) {
    this.monounsaturatedFat = monounsaturatedFat;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPolyunsaturatedFat(final Double polyunsaturatedFat) {
    this.polyunsaturatedFat = polyunsaturatedFat;
  }

  public void setPotassium(final Double potassium) {
    this.potassium = potassium;
  }

  public void setProtein(final Double protein) {
    this.protein = protein;
  }

  public void setSaturatedFat(Double saturatedFat) {
    this.saturatedFat = saturatedFat;
  }

  public void setSodium(final Double sodium) {
    this.sodium = sodium;
  }

  public void setStartTimeIsDefault(final Boolean startTimeIsDefault) {
    this.startTimeIsDefault = startTimeIsDefault;
  }

  public void setSugar(final Double sugar) {
    this.sugar = sugar;
  }

  public void setTrackedAt(Long trackedAtInput) {
    this.trackedAt = trackedAtInput;
  }

  public void setTrackedAtTimezoneOffset(Integer trackedAtTimezoneOffsetInput) {
    this.trackedAtTimezoneOffset = trackedAtTimezoneOffsetInput;
  }

  public void setTransFat(final Double transFat) {
    this.transFat = transFat;
  }

  public void setUnit(String unit) {
    this.unit = unit;
  }

  public void setUnitAmount(Double unitAmountInput) {
    this.unitAmount = unitAmountInput;
  }

  public void setVitaminA(final Double vitaminA) {
    this.vitaminA = vitaminA;
  }

  public void setVitaminC(final Double vitaminC) {
    this.vitaminC = vitaminC;
  }

  /**
   * name, unit, brand and language are wrapped in single quotes while mealType is not; a name of
   * "Apple" with mealType "snack" gives name='Apple' and mealType=snack.
   */
  @Override
  public String toString() {
    // Plain concatenation turns an unset field into the text null, so an unset fat prints as
    // fat=null.
    return "ConsumptionAttributes{" + 
        "startTimeIsDefault=" + startTimeIsDefault + 
        ", name='" + name + '\'' + 
        ", unitAmount=" + unitAmount + 
        ", unit='" + unit + '\'' + 
        ", brand='" + brand + '\'' + 
        ", language='" + language + '\'' + 
        ", mealType=" + mealType + 
        ", trackedAt=" + trackedAt + 
        ", trackedAtTimezoneOffset=" + 
        trackedAtTimezoneOffset + 
        ", calories=" + calories +
        ", carbohydrate=" + carbohydrate +
        ", protein=" + protein +
        ", fat=" + fat +
        ", saturatedFat=" + saturatedFat +
        ", polyunsaturatedFat=" + polyunsaturatedFat +
        ", monounsaturatedFat=" + monounsaturatedFat +
        ", transFat=" + transFat +
        ", cholesterol=" + cholesterol +
        ", sodium=" + sodium +
        ", potassium=" + potassium +
        ", fiber=" + fiber +
        ", sugar=" + sugar +
        ", vitaminA=" + vitaminA +
        ", vitaminC=" + vitaminC +
        ", calcium=" + calcium +
        ", iron=" + iron +
        '}';
  }
}
