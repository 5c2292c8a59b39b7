/*
 * Turns a price string into styled text for Android text views: an optional "券后 " prefix, a small
 * "¥", the integer digits in the #e91717 colour, the decimal part, and in some methods a
 * struck-through #8f8f8f original price. Every method follows the same path. Plain prefix text
 * goes into a StringBuilder, which is copied into a SpannableStringBuilder; each later piece is
 * appended and then spanned from a remembered start index to the current length. Because each span
 * has an exclusive end, it only covers text that exists when it is set, so the order of append and
 * setSpan decides which characters each style reaches. The methods differ in sp sizes and in
 * whether they take a coupon or an old price, and the object holds no state between calls.
 */
package com.seldafen.haitao.util

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan

/**
 * 数据显示的工具类 ，可以做一些格式化的逻辑
 */
object PriceHelper {

    /**
     * 设置价格
     * @param price 真实价格 优惠券后的价格
     * @param coupon 优惠券，不为空时在价格前显示"券后"
     */
    fun setPrice(price: String?, coupon: String?): CharSequence {

        // A null price skips all formatting and falls through to the empty-string return at the
        // end.
        price?.let {
            // 设置 "¥" 符号
            val stringBuilder = StringBuilder()

            // 设置优惠券价格
            if (coupon != null) {
                // Any non-null coupon adds this three-character prefix, even an empty string. The
                // prefix stays unstyled because the first span starts after it.
                stringBuilder.append("券后 ")
            }
            // 获取字符串的开始，设置 ￥ 符号
            var start = stringBuilder.length

            // At this point the builder holds either "券后 " or nothing, so start is 3 or 0 and the
            // "¥" occupies [start, start+1).
            stringBuilder.append("¥")
            // The spannable copy has the same length as stringBuilder, so the next setSpan can use
            // stringBuilder.length as its end. Later lengths must be read from style, because only
            // style grows from here on.
            val style = SpannableStringBuilder(stringBuilder)
            // 五个参数:第一个 如何去缩小字体的尺寸 第二个参数: 是否需要把 sp 转换为 px 第三个参数: 字符开始的位置，第四个参数 字符结束的位置,第五个表示的是如何设置
            // SPAN_INCLUSIVE_EXCLUSIVE --> 包含起始字符的位置，不包含结束位置
            style.setSpan(AbsoluteSizeSpan(10, true), start, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            // 设置整数
            start = stringBuilder.length
            // 设置小数  比较258.9
            var decimals = ""
            // 商品的实际价格
            var realPrice = price

            // 需要去判断是否是有小数部分
            if (price.contains(".")) {
                // 如果有小数点，就需要吧真实的价格 分离出来
                val priceArray = price.split(".")
                // 获取真实价格的整数部分
                realPrice = priceArray.getOrNull(0).toString()
                // 获取小数部分
                decimals = ".${priceArray.getOrNull(1)}"
            }
            // Worked example: price "258.9" with a coupon gives "券后 ¥258" here, with the integer
            // digits at [4,7). A price with several dots, such as "1.2.3", keeps only "1" and
            // ".2", because split parts past index 1 are never read.
            style.append(realPrice)

            // The colour span is set before the decimals are appended and its end is exclusive, so
            // only the integer digits take this colour; ".9" in the example keeps the default
            // colour.
            val styleSpan1 = ForegroundColorSpan(Color.parseColor("#e91717"))
            // 通过颜色
            style.setSpan(styleSpan1, start, style.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The 13sp size likewise stops at the integer digits. This method sets no size on the
            // decimal part, so the decimals keep the view's own text size.
            val styleSpan = AbsoluteSizeSpan(13, true)
            style.setSpan(styleSpan, start, style.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // 设置小数
            style.append(decimals)
            // 设置加粗默认是普通粗细
            style.setSpan(StyleSpan(Typeface.BOLD), start, style.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // For "258.9" with a coupon the result is "券后 ¥258.9". The prefix is unstyled, "¥" is
            // 10sp, and "258" is coloured at 13sp. Bold covers all of "258.9" because that span is
            // set after the decimals are appended.
            return style
        }
        // Returned for a null price, giving an empty CharSequence rather than null.
        return ""
    }

    /**
     * 设置价格
     * @param price 真实价格 优惠券后的价格
     * @param coupon 优惠券，不为空时在价格前显示"券后"
     */
    fun setG103Price(price: String?, coupon: String?): CharSequence {

        // Follows the same layout as the two-argument setPrice, but with a 13sp "¥", 18sp integer
        // digits and a separate 14sp span for the decimals.
        price?.let {
            // 设置 "¥" 符号
            val stringBuilder = StringBuilder()

            // 设置优惠券价格
            if (coupon != null) {
                stringBuilder.append("券后 ")
            }
            // 获取字符串的开始，设置 ￥ 符号
            var start = stringBuilder.length

            stringBuilder.append("¥")
            val style = SpannableStringBuilder(stringBuilder)
            // 五个参数:第一个 如何去缩小字体的尺寸 第二个参数: 是否需要把 sp 转换为 px 第三个参数: 字符开始的位置，第四个参数 字符结束的位置,第五个表示的是如何设置
            // SPAN_INCLUSIVE_EXCLUSIVE --> 包含起始字符的位置，不包含结束位置
            style.setSpan(AbsoluteSizeSpan(13, true), start, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            // 设置整数
            start = stringBuilder.length
            // 设置小数  比较258.9
            var decimals = ""
            // 商品的实际价格
            var realPrice = price

            // 需要去判断是否是有小数部分
            if (price.contains(".")) {
                // 如果有小数点，就需要吧真实的价格 分离出来
                val priceArray = price.split(".")
                // 获取真实价格的整数部分
                realPrice = priceArray.getOrNull(0).toString()
                // 获取小数部分
                decimals = ".${priceArray.getOrNull(1)}"
            }
            style.append(realPrice)

            val styleSpan1 = ForegroundColorSpan(Color.parseColor("#e91717"))
            // 通过颜色
            style.setSpan(styleSpan1, start, style.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // This span is set before the decimals exist, so the 18sp size ends at the integer
            // digits and the decimals get their own size below.
            val styleSpan = AbsoluteSizeSpan(18, true)
            style.setSpan(styleSpan, start, style.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // 设置小数
            val decimalsSize = style.length
            // decimalsSize holds the index where the decimals begin, not a size. With "258.9" and
            // a coupon it is 7, so the 14sp span covers [7,9).
            style.append(decimals)
            val decimalsSizeLength = AbsoluteSizeSpan(14, true)
            // When the price has no dot, decimals is empty and this span covers no characters.
            style.setSpan(decimalsSizeLength, decimalsSize, style.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // 设置加粗默认是普通粗细
            style.setSpan(StyleSpan(Typeface.BOLD), start, style.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Example: "99" with no coupon gives "¥99", with "¥" at 13sp and "99" coloured, 18sp
            // and bold.
            return style
        }
        return ""
    }

    /**
     * 设置价格
     * @param price 真实价格 优惠券后的价格
     * @param oldPrice 原价格
     */
    fun setG101Price(price: String?, oldPrice: String?): CharSequence {

        // Takes an old price instead of a coupon, so there is never a "券后 " prefix and the "¥"
        // always sits at index 0.
        price?.let {
            // 设置 "¥" 符号
            val stringBuilder = StringBuilder()

            // 获取字符串的开始，设置 ￥ 符号
            var start = stringBuilder.length

            stringBuilder.append("¥")
            // The "¥" span end is read from style.length here, which equals stringBuilder.length
            // at this point, so the span covers [0,1).
            val style = SpannableStringBuilder(stringBuilder)
            // 五个参数:第一个 如何去缩小字体的尺寸 第二个参数: 是否需要把 sp 转换为 px 第三个参数: 字符开始的位置，第四个参数 字符结束的位置,第五个表示的是如何设置
            // SPAN_INCLUSIVE_EXCLUSIVE --> 包含起始字符的位置，不包含结束位置
            style.setSpan(AbsoluteSizeSpan(13, true), start, style.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            // 设置整数
            start = stringBuilder.length
            // 设置小数  比较258.9
            var decimals = ""
            // 商品的实际价格
            var realPrice = price

            // 需要去判断是否是有小数部分
            if (price.contains(".")) {
                // 如果有小数点，就需要吧真实的价格 分离出来
                val priceArray = price.split(".")
                // 获取真实价格的整数部分
                realPrice = priceArray.getOrNull(0).toString()
                // 获取小数部分
                decimals = ".${priceArray.getOrNull(1).toString()}"
            }
            // The integer digits always start at index 1, right after "¥".
            style.append(realPrice)

            val styleSpan1 = ForegroundColorSpan(Color.parseColor("#e91717"))
            // 通过颜色
            style.setSpan(styleSpan1, start, style.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val styleSpan = AbsoluteSizeSpan(18, true)
            style.setSpan(styleSpan, start, style.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // 设置小数
            val decimalsSize = style.length
            style.append(decimals)
            val decimalsSizeLength = AbsoluteSizeSpan(14, true)
            style.setSpan(decimalsSizeLength, decimalsSize, style.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // 设置加粗默认是普通粗细
            style.setSpan(StyleSpan(Typeface.BOLD), start, style.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The old price is shown only when it is non-empty and parses higher than the current
            // price. Price is already non-null inside let, so the second check only rejects an
            // empty price.
            if (!TextUtils.isEmpty(oldPrice)&&!TextUtils.isEmpty(price)){
                // This realPrice is the whole price as a Float and shadows the integer-part string
                // above. A price or oldPrice that is not a valid number makes toFloat throw
                // NumberFormatException, and this method does not catch it.
                var realPrice = price?.toFloat()
                var originalPrice = oldPrice?.toFloat()
                if (originalPrice != null) {
                    if (realPrice != null) {
                        // Example: price "99.5" and oldPrice "120" give "¥99.5    ¥120" with
                        // "¥120" struck through. An oldPrice of 99.5 or less appends nothing.
                        if (originalPrice > realPrice) {
                            style.append("    ")
                            // Read after the four spaces are appended, so the separator carries
                            // none of the strike, colour or size spans.
                            var orgPriceStart = style.length
                            // The raw oldPrice string is appended as passed; it is not split into
                            // integer and decimal parts.
                            style.append("¥").append(oldPrice)
                            style.setSpan(StrikethroughSpan(),orgPriceStart,style.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            var colorSpan = ForegroundColorSpan(Color.parseColor("#8f8f8f"))
                            // The strikethrough, colour and 12sp spans all run from orgPriceStart
                            // to the end, so none of them reaches the main price before it.
                            style.setSpan(colorSpan, orgPriceStart, style.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            //设置字号大小
                            style.setSpan(AbsoluteSizeSpan(12, true),orgPriceStart,style.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }
            return style
        }
        return ""
    }

    /**
     * 设置价格
     * @param price 真实价格 优惠券后的价格
     * @param oldPrice 原价格
     */
    fun setG201Price(price: String?, oldPrice: String?): CharSequence {

        // Same flow as setG101Price, including the old-price tail. Only the sizes differ: 16sp
        // integer digits and 13sp decimals after a 13sp "¥".
        price?.let {
            // 设置 "¥" 符号
            val stringBuilder = StringBuilder()

            // 获取字符串的开始，设置 ￥ 符号
            var start = stringBuilder.length

            stringBuilder.append("¥")
            val style = SpannableStringBuilder(stringBuilder)
            // 五个参数:第一个 如何去缩小字体的尺寸 第二个参数: 是否需要把 sp 转换为 px 第三个参数: 字符开始的位置，第四个参数 字符结束的位置,第五个表示的是如何设置
            // SPAN_INCLUSIVE_EXCLUSIVE --> 包含起始字符的位置，不包含结束位置
            style.setSpan(AbsoluteSizeSpan(13, true), start, style.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            // 设置整数
            start = stringBuilder.length
            // 设置小数  比较258.9
            var decimals = ""
            // 商品的实际价格
            var realPrice = price

            // 需要去判断是否是有小数部分
            if (price.contains(".")) {
                // 如果有小数点，就需要吧真实的价格 分离出来
                val priceArray = price.split(".")
                // 获取真实价格的整数部分
                realPrice = priceArray.getOrNull(0).toString()
                // 获取小数部分
                decimals = ".${priceArray.getOrNull(1).toString()}"
            }
            style.append(realPrice)

            val styleSpan1 = ForegroundColorSpan(Color.parseColor("#e91717"))
            // 通过颜色
            style.setSpan(styleSpan1, start, style.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val styleSpan = AbsoluteSizeSpan(16, true)
            style.setSpan(styleSpan, start, style.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // 设置小数
            val decimalsSize = style.length
            style.append(decimals)
            val decimalsSizeLength = AbsoluteSizeSpan(13, true)
            style.setSpan(decimalsSizeLength, decimalsSize, style.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // 设置加粗默认是普通粗细
            style.setSpan(StyleSpan(Typeface.BOLD), start, style.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The comparison is numeric, not textual: oldPrice "100" against price "99" passes,
            // because 100.0 > 99.0.
            if (!TextUtils.isEmpty(oldPrice)&&!TextUtils.isEmpty(price)){
                var realPrice = price?.toFloat()
                var originalPrice = oldPrice?.toFloat()
                if (originalPrice != null) {
                    if (realPrice != null) {
                        if (originalPrice > realPrice) {
                            // The four spaces separate the two prices and stay unstyled.
                            style.append("    ")
                            var orgPriceStart = style.length
                            style.append("¥").append(oldPrice)
                            style.setSpan(StrikethroughSpan(),orgPriceStart,style.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            var colorSpan = ForegroundColorSpan(Color.parseColor("#8f8f8f"))
                            style.setSpan(colorSpan, orgPriceStart, style.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            //设置字号大小
                            style.setSpan(AbsoluteSizeSpan(12, true),orgPriceStart,style.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }
            return style
        }
        return ""
    }

    /**
     * 设置价格
     * @param price 真实价格 优惠券后的价格
     * @param coupon 优惠券，不为空时在价格前显示"券后"
     */
    fun setG203Price(price: String?, coupon: String?): CharSequence {

        // Same flow as setG103Price, with the coupon prefix. It uses a 13sp "¥", 16sp integer
        // digits and 13sp decimals.
        price?.let {
            // 设置 "¥" 符号
            val stringBuilder = StringBuilder()

            // 设置优惠券价格
            if (coupon != null) {
                stringBuilder.append("券后 ")
            }
            // 获取字符串的开始，设置 ￥ 符号
            var start = stringBuilder.length

            stringBuilder.append("¥")
            val style = SpannableStringBuilder(stringBuilder)
            // 五个参数:第一个 如何去缩小字体的尺寸 第二个参数: 是否需要把 sp 转换为 px 第三个参数: 字符开始的位置，第四个参数 字符结束的位置,第五个表示的是如何设置
            // SPAN_INCLUSIVE_EXCLUSIVE --> 包含起始字符的位置，不包含结束位置
            style.setSpan(AbsoluteSizeSpan(13, true), start, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            // 设置整数
            start = stringBuilder.length
            // 设置小数  比较258.9
            var decimals = ""
            // 商品的实际价格
            var realPrice = price

            // 需要去判断是否是有小数部分
            if (price.contains(".")) {
                // 如果有小数点，就需要吧真实的价格 分离出来
                val priceArray = price.split(".")
                // 获取真实价格的整数部分
                realPrice = priceArray.getOrNull(0).toString()
                // 获取小数部分
                decimals = ".${priceArray.getOrNull(1)}"
            }
            style.append(realPrice)

            val styleSpan1 = ForegroundColorSpan(Color.parseColor("#e91717"))
            // 通过颜色
            style.setSpan(styleSpan1, start, style.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val styleSpan = AbsoluteSizeSpan(16, true)
            style.setSpan(styleSpan, start, style.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // 设置小数
            val decimalsSize = style.length
            style.append(decimals)
            val decimalsSizeLength = AbsoluteSizeSpan(13, true)
            style.setSpan(decimalsSizeLength, decimalsSize, style.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // 设置加粗默认是普通粗细
            style.setSpan(StyleSpan(Typeface.BOLD), start, style.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            return style
        }
        return ""
    }

    /**
     * 设置价格
     * @param price 真实价格 优惠券后的价格
     * @param coupon 优惠券，不为空时在价格前显示"券后"
     */
    fun setG301Price(price: String?, coupon: String?): CharSequence {

        // The smallest coupon variant: 10sp "¥", 13sp integer digits and 11sp decimals.
        price?.let {
            // 设置 "¥" 符号
            val stringBuilder = StringBuilder()

            // 设置优惠券价格
            if (coupon != null) {
                stringBuilder.append("券后 ")
            }
            // 获取字符串的开始，设置 ￥ 符号
            var start = stringBuilder.length

            stringBuilder.append("¥")
            val style = SpannableStringBuilder(stringBuilder)
            // 五个参数:第一个 如何去缩小字体的尺寸 第二个参数: 是否需要把 sp 转换为 px 第三个参数: 字符开始的位置，第四个参数 字符结束的位置,第五个表示的是如何设置
            // SPAN_INCLUSIVE_EXCLUSIVE --> 包含起始字符的位置，不包含结束位置
            style.setSpan(AbsoluteSizeSpan(10, true), start, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            // 设置整数
            start = stringBuilder.length
            // 设置小数  比较258.9
            var decimals = ""
            // 商品的实际价格
            var realPrice = price

            // 需要去判断是否是有小数部分
            if (price.contains(".")) {
                // 如果有小数点，就需要吧真实的价格 分离出来
                val priceArray = price.split(".")
                // 获取真实价格的整数部分
                realPrice = priceArray.getOrNull(0).toString()
                // 获取小数部分
                decimals = ".${priceArray.getOrNull(1)}"
            }
            style.append(realPrice)

            val styleSpan1 = ForegroundColorSpan(Color.parseColor("#e91717"))
            // 通过颜色
            style.setSpan(styleSpan1, start, style.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val styleSpan = AbsoluteSizeSpan(13, true)
            style.setSpan(styleSpan, start, style.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // 设置小数
            val decimalsSize = style.length
            style.append(decimals)
            val decimalsSizeLength = AbsoluteSizeSpan(11, true)
            style.setSpan(decimalsSizeLength, decimalsSize, style.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // 设置加粗默认是普通粗细
            style.setSpan(StyleSpan(Typeface.BOLD), start, style.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


            return style
        }
        return ""
    }

    /**
     * 设置价格
     * @param price 真实价格 优惠券后的价格
     * @param coupon 优惠券，不为空时在价格前显示"券后"
     * @param oldPrice 原价格
     */
    fun setPrice(price: String?, coupon: String?, oldPrice: String?): CharSequence {

        // Combines the coupon prefix of the two-argument setPrice with the old-price tail of
        // setG101Price. Like the two-argument version, it sets no size on the decimals.
        price?.let {
            // 设置 "¥" 符号
            val stringBuilder = StringBuilder()

            // 设置优惠券价格
            if (coupon != null) {
                stringBuilder.append("券后 ")
            }
            // 获取字符串的开始，设置 ￥ 符号
            var start = stringBuilder.length

            stringBuilder.append("¥")
            val style = SpannableStringBuilder(stringBuilder)
            // 五个参数:第一个 如何去缩小字体的尺寸 第二个参数: 是否需要把 sp 转换为 px 第三个参数: 字符开始的位置，第四个参数 字符结束的位置,第五个表示的是如何设置
            // SPAN_INCLUSIVE_EXCLUSIVE --> 包含起始字符的位置，不包含结束位置
            style.setSpan(AbsoluteSizeSpan(10, true), start, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            // 设置整数
            start = stringBuilder.length
            // 设置小数  比较258.9
            var decimals = ""
            // 商品的实际价格
            var realPrice = price

            // 需要去判断是否是有小数部分
            if (price.contains(".")) {
                // 如果有小数点，就需要吧真实的价格 分离出来
                val priceArray = price.split(".")
                // 获取真实价格的整数部分
                realPrice = priceArray.getOrNull(0).toString()
                // 获取小数部分
                decimals = ".${priceArray.getOrNull(1).toString()}"
            }
            style.append(realPrice)

            val styleSpan1 = ForegroundColorSpan(Color.parseColor("#e91717"))
            // 通过颜色
            style.setSpan(styleSpan1, start, style.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val styleSpan = AbsoluteSizeSpan(13, true)
            style.setSpan(styleSpan, start, style.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // 设置小数
            style.append(decimals)
            // 设置加粗默认是普通粗细
            style.setSpan(StyleSpan(Typeface.BOLD), start, style.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The old-price tail is placed by reading style.length, so its indices follow whatever
            // prefix and main price were appended before it.
            if (!TextUtils.isEmpty(oldPrice)&&!TextUtils.isEmpty(price)){
                var realPrice = price?.toFloat()
                var originalPrice = oldPrice?.toFloat()
                if (originalPrice != null) {
                    if (realPrice != null) {
                        // Example: price "58", a coupon, and oldPrice "80" give "券后 ¥58    ¥80",
                        // with "¥80" struck through at [10,13): the prefix uses 0–2, "¥" 3, "58"
                        // 4–5, and the spaces 6–9.
                        if (originalPrice > realPrice) {
                            style.append("    ")
                            var orgPriceStart = style.length
                            style.append("¥").append(oldPrice)
                            style.setSpan(StrikethroughSpan(),orgPriceStart,style.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            var colorSpan = ForegroundColorSpan(Color.parseColor("#8f8f8f"))
                            style.setSpan(colorSpan, orgPriceStart, style.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            //设置字号大小
                            style.setSpan(AbsoluteSizeSpan(12, true),orgPriceStart,style.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }
            // The returned builder keeps all its spans, so a TextView shows the mixed sizes and
            // colours directly.
            return style
        }
        return ""
    }
}
