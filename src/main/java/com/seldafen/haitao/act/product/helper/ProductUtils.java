/*
 * Keeps a product's SKU picker consistent. Each property has values that carry choose and enable
 * flags, and each SKU's combine id lists "propertyId:valueId;" pairs, e.g. "1:2;3:4;".
 * setPropertyValuesStatus preselects properties that have a single value. updateSkuCheckStatus
 * toggles a clicked value, and updateSkuEnableStatu takes a changed property and the chosen pairs
 * and recomputes which values of the other properties can still reach a SKU, matching pair lists
 * against combine ids through isContainsSku. Once every property is chosen, getIsChooseSkuList
 * returns the matching SKU; all of this state lives in the entities' flags, which these methods
 * change in place.
 */
package com.seldafen.haitao.act.product.helper;

import android.text.TextUtils;

import com.seldafen.haitao.act.product.model.ProductDetailEntity;
import com.seldafen.haitao.act.product.model.entity.PropertyListEntity;
import com.seldafen.haitao.act.product.model.entity.SkuListEntity;
import com.seldafen.haitao.act.product.model.entity.ValuesEntity;

import java.util.List;

public class ProductUtils {

	/**
	 * 查看指定的商品有没未选择的属性
	 * 
	 */
	public static PropertyListEntity getUnselectedProperty(
			ProductDetailEntity productDetail) {
		// Returns the first property whose choose flag is false; a null list counts as nothing
		// unselected, so isCheckAllSkuInfo reports true for it.
		List<PropertyListEntity> propertyList = productDetail
				.getPropertyList();
		if (propertyList == null) {
			return null;
		}
		for (PropertyListEntity property : propertyList) {
			if (!property.isChoose()) {
				return property;
			}
		}
		return null;
	}

	/**
	 * 查看指定的商品的属性是否全部已选择
	 */
	public static boolean isCheckAllSkuInfo(ProductDetailEntity productDetail) {
		return getUnselectedProperty(productDetail) == null ? true : false;
	}

	/**
	 * 属性全部选择时，返回组合id包含所有已选属性值的sku，否则返回null
	 */
	public static SkuListEntity getIsChooseSkuList(ProductDetailEntity productDetail) {
		// Returns null unless every property is chosen and the chosen pairs are non-empty;
		// otherwise it returns the first SKU in list order whose combine id holds every chosen
		// pair. Example: "1:2;3:4;" splits into "1:2" and "3:4" (split drops the trailing empty
		// entry), and a SKU with "3:4;1:2;" matches.
		SkuListEntity skuList = null;
		if (productDetail != null && productDetail.getSkuList() != null) {
			if (!isCheckAllSkuInfo(productDetail)) {
				return skuList;
			}
			String chooseCombineIds = getIsChooseSkuInfo(productDetail
					.getPropertyList());
			if (TextUtils.isEmpty(chooseCombineIds)) {
				return skuList;
			}
			for (SkuListEntity sku : productDetail.getSkuList()) {
				String combineId = sku.getCombineId();
				if (TextUtils.isEmpty(combineId)) {
					continue;
				}
				if (isContainsSkuByCombineId(combineId,
						chooseCombineIds.split(";"))) {
					return sku;
				}
			}
		}
		return skuList;
	}

	/**
	 * 自定义的包含的逻辑
	 * where 1;3;4;all include 1;3这个是满足条件的
	 * 
	 */
	private static boolean isContainsSkuByCombineId(String combineId,
			String... ids) {
		if (TextUtils.isEmpty(combineId) || ids == null || ids.length == 0) {
			return false;
		}

		int length = ids.length;
		for (int i = 0; i < length; i++) {
			// Every pair must appear in the combine id as a whole entry, at the start or after ";",
			// and followed by ";", in any order: "1:2;3:4;"
			// holds both "3:4" and "1:2". An empty combine id or empty id list gives false.
			if (!(";" + combineId).contains(";" + ids[i] + ";")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * where 获取propertyID：vauleId 从左到右拼接 eg 1:2;3:4;
	 */
	public static String getIsChooseSkuInfo(
			List<PropertyListEntity> propertyList) {
		// Pairs follow property order and then value order, so several chosen values of one
		// property each add a pair.
		StringBuilder chooseskuInfo = new StringBuilder();
		if (propertyList == null) {
			return chooseskuInfo.toString();
		}
		for (PropertyListEntity propertyListEntity : propertyList) {
			List<ValuesEntity> valuesList = propertyListEntity.getValues();
			if (valuesList == null) {
				continue;
			}
			for (ValuesEntity values : valuesList) {
				if (!values.isChoose()) {
					continue;
				}
				chooseskuInfo.append(parseSkuInfo(
						propertyListEntity.getId(), values.getId()));
			}
		}
		return chooseskuInfo.toString();
	}

	/**
	 * Returns null when either id is empty; otherwise one entry with its trailing separator, e.g.
	 * "1" and "2" give "1:2;".
	 */
	private static String parseSkuInfo(String propertyId, String valueId) {
		String chooseskuInfo = null;
		if (!TextUtils.isEmpty(propertyId) && !TextUtils.isEmpty(valueId)) {
			chooseskuInfo = String.format("%s:%s;", propertyId, valueId);
		}
		return chooseskuInfo;
	}

	/**
	 * 查询所有属性值是否只有一个选项
	 * 
	 */
	public static boolean isAllPropertyValuesSingle(
			ProductDetailEntity productDetail) {
		// True only when every property has exactly one value: properties with 1, 1 and 2 values
		// give a count of 2 against a size of 3, so false. A null or empty value list is not
		// counted, and a missing or empty property list gives false.
		int count = 0;
		if (productDetail == null) {
			return false;
		}
		List<PropertyListEntity> propertyList = productDetail
				.getPropertyList();
		if (propertyList == null || propertyList.size() == 0) {
			return false;
		}
		for (int i = 0; i < propertyList.size(); i++) {
			List<ValuesEntity> values = propertyList.get(i).getValues();
			if (values != null && values.size() > 0) {
				if (values.size() == 1) {
					count += 1;
				}
			}

		}
		return count == propertyList.size() ? true : false;
	}

	public static void setPropertyValuesStatus(
			ProductDetailEntity productDetail) {
		if (productDetail == null) {
			return;
		}
		List<PropertyListEntity> propertyList = productDetail.getPropertyList();
		if (propertyList == null || propertyList.size() == 0) {
			return;
		}
		// With a single property, a lone value is chosen and disabled; otherwise each value stays
		// enabled only if some SKU's combine id holds its "propertyId:valueId" pair.
		if (propertyList.size() == 1) {
			PropertyListEntity propertyListEntity = propertyList.get(0);
			List<ValuesEntity> values = propertyListEntity.getValues();
			if (values == null || values.isEmpty()) {
				return;
			}
			if (values.size()==1) {
				ValuesEntity ve = values.get(0);
				if (ve != null) {
					ve.setChoose(true);
					ve.setEnable(false);
					propertyListEntity.setChoose(true);
				}
			} else {
				for (ValuesEntity value : values) {
					value.setEnable(isContainsSku(productDetail,
							propertyListEntity.getId()+":"+value.getId()));
				}
			}
		} else {
			// With several properties only the single-value ones are preselected, and the enable
			// flags of the rest are left as they are.
			for (int i = 0; i < propertyList.size(); i++) {
				List<ValuesEntity> values = propertyList.get(i).getValues();
				if (values == null) {
					continue;
				}
				if (values.size() == 1) {
					ValuesEntity ve = values.get(0);
					if (ve != null) {
						ve.setChoose(true);
						ve.setEnable(false);
						propertyList.get(i).setChoose(true);
					}
				}
			}
		}
		productDetail.setPropertyList(propertyList);
	}

	/**
	 * 自定义的属性值包含的逻辑
	 *          包含的属性是否都在组合id中存在
	 * 
	 */
	public static boolean isContainsSku(ProductDetailEntity productDetail, String... ids) {
		// True as soon as one SKU's combine id holds all ids; a missing product or SKU list gives
		// false.
		boolean isContains = false;
		if (productDetail == null || productDetail.getSkuList() == null) {
			return isContains;
		}
		for (SkuListEntity sku : productDetail.getSkuList()) {
			isContains = isContainsSkuByCombineId(sku.getCombineId(), ids);
			if (isContains) {
				return isContains;
			}
		}
		return isContains;
	}

	/**
	 * 更新属性值的选中状态
	 */
	public static void updateSkuCheckStatus(int position, int clickPosition,
			List<PropertyListEntity> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		PropertyListEntity proListEntity = list.get(position);
		List<ValuesEntity> valuesList = proListEntity.getValues();
		if (valuesList == null || valuesList.isEmpty()) {
			return;
		}
		for (int i = 0; i < valuesList.size(); i++) {
			ValuesEntity value = valuesList.get(i);
			// Only the clicked value can end up chosen, and its flag flips. Example: values [A
			// chosen, B] clicked at 1 become [false, true], and clicking 1 again gives [false,
			// false], leaving the property unchosen.
			value.setChoose(clickPosition == i && !value.isChoose());
		}
		// The property counts as chosen while any of its values is chosen.
		list.get(position).setChoose(isChooseChild(valuesList));
	}

	/**
	 * 属性下是否有选项
	 * 
	 */
	private static boolean isChooseChild(List<ValuesEntity> values) {
		for (ValuesEntity valuesEntity : values) {
			if (valuesEntity.isChoose()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 更新Sku是否可点击的状态
	 * 
	 */
	public static void updateSkuEnableStatu(ProductDetailEntity product, String propertyId,
			String chooseSkuInfo) {
		// An empty property id or empty chosen pairs means nothing is selected, so every choice is
		// cleared and every value enabled.
		if (TextUtils.isEmpty(propertyId) || TextUtils.isEmpty(chooseSkuInfo)) {
			resetSkuStatu(product);
			return;
		}
		List<PropertyListEntity> list = product.getPropertyList();
		if (list == null) {
			return;
		}
		for (PropertyListEntity property : list) {
			// Values of the property that was just changed keep their enable flags; only the other
			// properties are recomputed.
			if (property == null || TextUtils.equals(propertyId, property.getId())) {
				continue;
			}
			List<ValuesEntity> valuesList = property.getValues();
			if (valuesList == null) {
				continue;
			}
			for (ValuesEntity value : valuesList) {
				if (value == null) {
					continue;
				}
				String finalChooseSkuInfo = chooseSkuInfo;
				// A string made only of separators, e.g. ";", splits into no entries, and such a
				// value is left untouched.
				String[] tem = finalChooseSkuInfo.split(";");
				if (tem.length < 1) {
					continue;
				}
				String targetSkuInfo = parseSkuInfo(property.getId(), value.getId());// 将要添加的sku
				String pId = property.getId();
				// Builds the pairs a SKU would need if this value were picked. The string stays
				// unchanged when the value is already chosen, gets the pair appended when its
				// property has no choice yet, and, when the property is chosen and more than one
				// pair is selected, is rebuilt from the other properties' choices plus this pair.
				// Example: chosen "1:2;3:4;", changed property "1", value 5 of property 3 gives
				// "1:2;3:5;".
				if (TextUtils.isEmpty(targetSkuInfo) || TextUtils.equals(propertyId, pId)
						|| (";" + chooseSkuInfo).contains(";" + targetSkuInfo)) {

				} else if (!checkPropertyChooseStatus(product, pId)) { // 判断属性是否被选中
					finalChooseSkuInfo += targetSkuInfo; // 属性未被选中 直接拼接已选中的规则
				} else {
					if (tem.length > 1) {
						finalChooseSkuInfo = replaceChooseSkuInfo(product, pId,
								targetSkuInfo).toString();
					}
				}
				boolean enable;
				// With a single chosen pair, values of the property that pair belongs to stay
				// enabled; any other value is enabled only if some SKU holds all of its candidate
				// pairs.
				if (tem.length == 1) {
					enable = false;
					String rpId = tem[0].split(":")[0];
					if (!TextUtils.isEmpty(rpId) && TextUtils.equals(rpId, pId)) {
						enable = true;
					} else {
						enable = isContainsSku(product,
								finalChooseSkuInfo.split(";"));
					}
				} else {
					enable = isContainsSku(product, finalChooseSkuInfo.split(";"));
				}
				value.setEnable(enable);
			}
		}
	}

	/**
	 * 获取属性选中项目的propertyId
	 * 
	 */
	private static String getIsChooseSkuPropertyType(ProductDetailEntity productDetail) {
		// Gives the chosen property ids as "id;" entries in list order, e.g. "1;3;".
		StringBuilder sb = new StringBuilder();
		List<PropertyListEntity> proListEntities = productDetail.getPropertyList();
		if (proListEntities == null) {
			return sb.toString();
		}
		for (PropertyListEntity property : proListEntities) {
			if (property.isChoose()) {
				sb.append(property.getId()).append(";");
			}
		}
		return sb.toString();
	}

	/**
	 * 拼接已选中的规则
	 * 
	 */
	private static StringBuilder replaceChooseSkuInfo(ProductDetailEntity product, String pId,
			String newInfo) {
		// Collects the chosen pairs of every chosen property except pId, in list order, then
		// appends newInfo, so pId's current choice is replaced by the new pair; an empty pId
		// returns an empty builder.
		StringBuilder sb_info = new StringBuilder();
		if (TextUtils.isEmpty(pId)) {
			return sb_info;
		}
		List<PropertyListEntity> list = product.getPropertyList();
		if (list == null) {
			return sb_info;
		}
		for (PropertyListEntity property : list) {
			if (!TextUtils.equals(pId, property.getId())) {
				if (property.isChoose()) {
					List<ValuesEntity> valuesList = property.getValues();
					if (valuesList == null) {
						continue;
					}
					for (int j = 0; j < valuesList.size(); j++) {
						ValuesEntity value = valuesList.get(j);
						if (value.isChoose()) {
							sb_info.append(parseSkuInfo(property.getId(), value.getId()));
						}
					}
				}
			}
		}
		sb_info.append(newInfo);
		return sb_info;
	}

	/**
	 * 判断规格属性 是否包含此属性Id
	 */
	private static boolean checkPropertyChooseStatus(ProductDetailEntity productDetail, String pId) {
		// Chosen property ids are joined as "id;", and pId is looked up as a whole entry.
		String chooseSkuProperty = getIsChooseSkuPropertyType(productDetail);
		return (!TextUtils.isEmpty(pId) && !TextUtils
				.isEmpty(chooseSkuProperty) && (";" + chooseSkuProperty)
				.contains((";" + pId + ";")));
	}

	/**
	 * 重置所有的属性状态
	 * 
	 */
	private static void resetSkuStatu(ProductDetailEntity productDetail) {
		if (productDetail == null) {
			return;
		}
		List<PropertyListEntity> propertyList = productDetail
				.getPropertyList();
		if (propertyList == null) {
			return;
		}
		for (PropertyListEntity property : propertyList) {
			// Clears every property and value choice and re-enables each value.
			property.setChoose(false);
			List<ValuesEntity> valuesList = property.getValues();
			if (valuesList == null) {
				continue;
			}
			for (ValuesEntity value : valuesList) {
				value.setChoose(false);
				value.setEnable(true);
			}
		}
	}
}
