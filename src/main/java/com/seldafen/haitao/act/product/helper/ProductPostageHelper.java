/*
 * Turns a store's or postage entry's lines-type code into display text from string resources, read
 * through the app-wide context held by AppGlobal. All four public methods group the codes the same
 * way: "1" alone, "4" and "5" together, and "2", "3", "6", "7" on the same branch as any unlisted
 * code. The two tariff methods also format an amount into STR_PRODUCT_06. The two private
 * getString overloads do every resource lookup, and one of them passes format arguments.
 */
package com.seldafen.haitao.act.product.helper;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.entity.PostageListEntity;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingStore;

public class ProductPostageHelper {

  /**
   * Returns "" for a null store; getLinesType() must not be null, because a switch on a null
   * String throws NullPointerException. For example, code "6" or an unknown code "9" formats
   * getTotalTraffic() into STR_PRODUCT_06.
   */
  public static CharSequence getCartTariff(MShoppingStore mShoppingStore) {
    String strTotalTraffic = "";
    if (mShoppingStore != null) {
      switch (mShoppingStore.getLinesType()) {
        case "1":
          strTotalTraffic = getString(R.string.STR_SHOPING_CART_33);
          break;
        case "2":
        case "3":
        case "6":
        case "7":
          strTotalTraffic = getString(R.string.STR_PRODUCT_06, mShoppingStore.getTotalTraffic());
          break;
        case "4":
        case "5":
          strTotalTraffic = getString(R.string.STR_SHOPING_CART_34);
          break;
        default:
          strTotalTraffic = getString(R.string.STR_PRODUCT_06, mShoppingStore.getTotalTraffic());
          break;
      }
    }
    return strTotalTraffic;
  }

  /**
   * Same branching as getCartTariff, but it formats the entry's getTariff() and uses
   * STR_PRODUCT_13 and STR_PRODUCT_14 for codes "1" and "4"/"5".
   */
  public static String getTariff(PostageListEntity listEntity) {
    String desc = "";
    if (listEntity != null) {
      switch (listEntity.getLinesType()) {
        case "1":
          desc = getString(R.string.STR_PRODUCT_13);
          break;
        case "2":
        case "3":
        case "6":
        case "7":
          desc = getString(R.string.STR_PRODUCT_06, listEntity.getTariff());
          break;
        case "4":
        case "5":
          desc = getString(R.string.STR_PRODUCT_14);
          break;
        default:
          desc = getString(R.string.STR_PRODUCT_06, listEntity.getTariff());
          break;
      }
    }
    return desc;
  }

  /**
   * Picks a fixed label with no format arguments, and returns "" when the entry is null.
   */
  public static String getLines(PostageListEntity postageListEntity) {
    String lines = "";
    if (postageListEntity != null) {
      switch (postageListEntity.getLinesType()) {
        case "1":
          lines = getString(R.string.STR_PRODUCT_63_1);
          break;
        case "2":
        case "3":
        case "6":
        case "7":
          lines = getString(R.string.STR_PRODUCT_63_2);
          break;
        case "4":
        case "5":
          lines = getString(R.string.STR_PRODUCT_63_4);
          break;
        default:
          lines = getString(R.string.STR_PRODUCT_63_2);
          break;
      }
    }
    return lines;
  }

  /**
   * Unlike getLines, there is no null check here, so the caller must pass a non-null entry with a
   * non-null lines type.
   */
  public static String getLinesForHeader(PostageListEntity postageListEntity) {
    String linesForHeader = "";
    switch (postageListEntity.getLinesType()) {
      case "1":
        linesForHeader = getString(R.string.STR_PRODUCT_27_1);
        break;
      case "2":
      case "3":
      case "6":
      case "7":
        linesForHeader = getString(R.string.STR_PRODUCT_27_2);
        break;
      case "4":
      case "5":
        linesForHeader = getString(R.string.STR_PRODUCT_27_4);
        break;
      default:
        linesForHeader = getString(R.string.STR_PRODUCT_27_2);
        break;
    }
    return linesForHeader;
  }

  private static String getString(int resId) {
    return AppGlobal.getInstance().getContext().getString(resId);
  }

  /**
   * Passes the varargs to Context.getString(int, Object...), which formats them into the
   * resource's placeholders.
   */
  private static String getString(int resId, Object... formatArgs) {
    return AppGlobal.getInstance().getContext().getString(resId, formatArgs);
  }
}
