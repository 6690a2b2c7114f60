/*
 * The getCategoryList answer: a status and the level-1 categories.
 */
package com.seldaria.shoppingguide.page.index.category.bean;

import com.seldaria.shoppingguide.network.BaseResult;

import java.util.List;

public class ResponseCategoryProNew extends BaseResult<List<CategoryLevel1>> {
}
