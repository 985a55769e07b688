/*
 * Converts a products response into one Product per resource, keeping only its validity end and
 * creation time.
 */
package com.dradatro.android.network.billing.data;

import com.dradatro.android.network.base.data.Resource;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class ProductKt {
  /**
   * Maps the products structure into domain objects.
   *
   * @return domain objects containing the relevant data
   */
  public static final List<Product> toDomainObject(ProductsStructure structure) {
    Iterable data = structure.getData();
    // Presizes the list to the data's size when the data is a collection, and to 10 otherwise.
    ArrayList<Product> products = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(data, 10));
    for(Resource resource : (Iterable<Resource>) data) {
      // Casts each resource's attributes to ProductsAttributes; any other attributes class throws
      // ClassCastException.
      products.add(new Product(((ProductsAttributes)resource.getAttributes()).getValidTo(),
          ((ProductsAttributes)resource.getAttributes()).getCreatedAt()));
    }
    return products;
  }
}
