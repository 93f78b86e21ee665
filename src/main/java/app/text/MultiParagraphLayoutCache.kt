/*
 * Caches text layout for an AnnotatedString: paragraph intrinsics per layout direction, the last
 * TextLayoutResult and one measured height for one width. setConstraints must first store a
 * non-null Density, because the layout methods dereference it with !!. A changed Density drops
 * every cached result. updateTextLayout builds or reuses a MultiParagraph through layoutParagraph
 * and wraps it with createTextLayoutResult. lineForOffset lays the text out at a given maximum
 * width and returns the height.
 */
package app.text

import androidx.compose.foundation.text.ceilToIntPx
import androidx.compose.foundation.text.modifiers.InlineDensity
import androidx.compose.foundation.text.modifiers.MinLinesConstrainer
import androidx.compose.foundation.text.modifiers.finalConstraints
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.MultiParagraphIntrinsics
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.TextLayoutInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.constrain
import kotlin.math.min

/**
 * By their types, resolver holds the TextStyle and layoutOptions the FontFamily.Resolver. The
 * constructor values are never reassigned within the class.
 */
internal class MultiParagraphLayoutCache(
    private var annotatedString: AnnotatedString,
    private var resolver: TextStyle,
    private var layoutOptions: FontFamily.Resolver,
    private var overflow: TextOverflow,
    private var softWrap: Boolean,
    private var maxLines: Int,
    private var minLines: Int,
    private var placeholders: List<AnnotatedString.Range<Placeholder>>?
) {
    /**
     * The current Density, compared across calls through lastDensity's density and fontScale.
     */
    private var constraints: Density? = null
    private var lastDensity: InlineDensity = InlineDensity.Unspecified
    /**
     * Event log of two-bit codes shifted in from the right: 3 per updateTextLayout call and 1 per
     * Density reset. Older codes fall off past 64 bits, so only the last 32 remain.
     */
    private var history: Long = 0
    private var textLayoutResult: TextLayoutResult? = null
    /**
     * Passed back into MinLinesConstrainer.from so it can be reused when minLines > 1.
     */
    private var cachedIntrinsics: MinLinesConstrainer? = null
    /**
     * Intrinsics for the layoutDirection field below.
     */
    private var layoutInput: MultiParagraphIntrinsics? = null
    private var layoutDirection: LayoutDirection? = null
    /**
     * Single-entry cache for lineForOffset: the last width asked and its height, with -1 meaning
     * empty.
     */
    private var cachedOffset = -1
    private var cachedResult = -1

    /**
     * Returns the text height in whole pixels for a maximum width of offset and unbounded height,
     * raised to any minLines minimum. Example: offset 200 gives Constraints(0, 200, 0,
     * Int.MAX_VALUE), and a 47.3 px paragraph yields 48. The cache key is offset alone.
     */
    fun lineForOffset(offset: Int, layoutDirection: LayoutDirection): Int {
        if (offset == cachedOffset && cachedOffset != -1) return cachedResult
        var constraintsPacked = Constraints(0, offset, 0, Integer.MAX_VALUE)
        if (minLines > 1) {
            cachedIntrinsics = MinLinesConstrainer.from(
                    cachedIntrinsics,
                    layoutDirection,
                    resolver,
                    this.constraints!!,
                    layoutOptions
                )
            // coerceMinLines can raise minHeight so that the box is at least minLines lines tall.
            constraintsPacked = cachedIntrinsics!!.coerceMinLines(minLines = minLines, inConstraints = constraintsPacked)
        }

        var maxLine = layoutParagraph(constraintsPacked, layoutDirection).height.ceilToIntPx()
        val minLine = constraintsPacked.minHeight
        // Keeps the result no lower than that minHeight.
        if (maxLine < minLine) maxLine = minLine
        cachedOffset = offset
        cachedResult = maxLine
        return cachedResult
    }

    /**
     * Builds a new MultiParagraph on every call; only the intrinsics come from the cache.
     */
    public fun layoutParagraph(constraintsPacked: Constraints, layoutDirection: LayoutDirection): MultiParagraph {
        val paragraphIntrinsics = getParagraphIntrinsics(layoutDirection)
        // finalConstraints settles the layout width from softWrap, overflow and the text's widest
        // unwrapped line.
        val finalConstraintsPacked = finalConstraints(constraintsPacked, softWrap, overflow, paragraphIntrinsics.maxIntrinsicWidth)

        // Without soft wrap, any of the three ellipsis modes limits layout to one line.
        val isEllipsizingWithSoftWrapOrScrollable = !softWrap && (overflow == TextOverflow.Ellipsis || overflow == TextOverflow.StartEllipsis || overflow == TextOverflow.MiddleEllipsis)
        val actualMaxLines = maxLines

        // Example: maxLines 0 becomes 1, while maxLines 3 with softWrap true stays 3.
        val maxLines = if (isEllipsizingWithSoftWrapOrScrollable) 1 else if (actualMaxLines < 1) 1 else actualMaxLines

        val paragraph = MultiParagraph(paragraphIntrinsics, finalConstraintsPacked, maxLines, overflow)
        return paragraph
    }

    /**
     * Returns false only when the stored result already has exactly these constraints; a rewrap or
     * a fresh layout returns true.
     */
    public fun updateTextLayout(constraintsPacked: Constraints, layoutDirection: LayoutDirection): Boolean {
        history = (history shl 2) or 3L

        var newConstraintsPacked = constraintsPacked
        if (minLines > 1) {
            cachedIntrinsics = MinLinesConstrainer.from(
                    cachedIntrinsics,
                    layoutDirection,
                    resolver,
                    this.constraints!!,
                    layoutOptions
                )
            newConstraintsPacked = cachedIntrinsics!!.coerceMinLines(minLines = minLines, inConstraints = constraintsPacked)
        }

        val previousTextLayout = textLayoutResult
        if (previousTextLayout != null) {
            val previousParagraph = previousTextLayout.multiParagraph
            val previousInput = previousTextLayout.layoutInput
            // Stale resolved fonts always force a full relayout.
            if (!previousParagraph.intrinsics.hasStaleResolvedFonts) {
                val previousDirection = previousInput.layoutDirection
                val previousConstraints = previousInput.constraints
                // An earlier layout can be reused when only the height changed and the text still fits.
                if (layoutDirection == previousDirection &&
                    (newConstraintsPacked == previousConstraints || (
                            newConstraintsPacked.maxWidth == previousConstraints.maxWidth &&
                                    newConstraintsPacked.minWidth == previousConstraints.minWidth &&
                                    !(newConstraintsPacked.maxHeight < previousParagraph.height)
                                    && !previousParagraph.didExceedMaxLines
                            ))
                ) {
                    // Reuse path. Example: old maxHeight 500, paragraph height 120, new maxHeight
                    // 300 with the same widths. The old paragraph is rewrapped without laying out
                    // the text again, and only its size is reclamped.
                    val currentTextLayout = textLayoutResult!!
                    if (newConstraintsPacked == currentTextLayout.layoutInput.constraints) {
                        return false
                    }
                    val updatedTextLayout = textLayoutResult!!
                    textLayoutResult = createTextLayoutResult(
                            layoutDirection = layoutDirection,
                            constraintsPacked = newConstraintsPacked,
                            paragraph = updatedTextLayout.multiParagraph
                        )
                    return true
                }
            }
        }

        // Full layout for a first call, a direction change, stale fonts, a width change, or text
        // too tall or cut at maxLines.
        textLayoutResult = createTextLayoutResult(
                layoutDirection = layoutDirection,
                constraintsPacked = newConstraintsPacked,
                paragraph = layoutParagraph(newConstraintsPacked, layoutDirection)
            )
        return true
    }

    /**
     * Three cases. While the stored Density is null, the new one is stored without clearing
     * anything. A non-null Density with equal density and fontScale is ignored, even as a
     * different object. Anything else, null included, is stored and clears every cache.
     */
    public fun setConstraints(constraints: Density?) {
        val previousConstraints = this.constraints
        // null maps to InlineDensity.Unspecified.
        val newDensity = constraints?.let { InlineDensity(it.density, it.fontScale) } ?: InlineDensity.Unspecified

        val lastDensity = lastDensity
        if (previousConstraints == null) {
            this.constraints = constraints
            this.lastDensity = newDensity
        } else if (constraints != null && lastDensity == newDensity) {
        } else {
            this.constraints = constraints
            this.lastDensity = newDensity
            // Logs code 1 before the caches are cleared.
            history = (history shl 2) or 1L
            layoutInput = null
            textLayoutResult = null
            cachedResult = -1
            cachedOffset = -1
        }
    }

    public fun getParagraphIntrinsics(layoutDirection: LayoutDirection): MultiParagraphIntrinsics {
        val currentCache = layoutInput
        val constraints = this.constraints

        // Rebuilt when nothing is cached, when the direction differs from the cached one, or when
        // fonts have gone stale.
        if (currentCache == null || layoutDirection != this.layoutDirection || currentCache.hasStaleResolvedFonts) {
            this.layoutDirection = layoutDirection

            val sCurrentLayoutDirection = annotatedString
            val densityScaledSpanStyles = resolver
            // The resolved style depends on direction, which is why the cache is tied to
            // layoutDirection.
            val density = resolveDefaults(densityScaledSpanStyles, layoutDirection)
            // Throws if no Density has been stored yet.
            val constraintsPacked = constraints!!

            val layoutOptions = layoutOptions
            val placeholders = placeholders ?: emptyList()

            layoutInput = MultiParagraphIntrinsics(
                    sCurrentLayoutDirection,
                    density,
                    placeholders,
                    constraintsPacked,
                    layoutOptions
                )
        }

        return layoutInput!!
    }

    public fun createTextLayoutResult(
        layoutDirection: LayoutDirection,
        constraintsPacked: Constraints,
        paragraph: MultiParagraph
    ): TextLayoutResult {
        // usedHeight holds a width: the smaller of the widest line and the paragraph width. For
        // example, 180.4 and 240 give 180.4, which is rounded up to 181 below.
        val usedHeight = min(paragraph.intrinsics.maxIntrinsicWidth, paragraph.width)

        val text = annotatedString
        val density = resolver
        val placeholders = placeholders ?: emptyList()
        val maxLines = maxLines
        val softWrap = softWrap
        val overflow = overflow
        val constraints = constraints!!
        val layoutOptions = layoutOptions

        // The Density goes in the position after overflow and the packed constraints last, so the
        // result records every input of this layout.
        val textLayoutInput = TextLayoutInput(
                text,
                density,
                placeholders,
                maxLines,
                softWrap,
                overflow,
                constraints,
                layoutDirection,
                layoutOptions,
                constraintsPacked
            )

        // constrain clamps the rounded size into the min and max bounds of constraintsPacked.
        val size = constraintsPacked.constrain(
                IntSize(usedHeight.ceilToIntPx(), paragraph.height.ceilToIntPx())
            )

        return TextLayoutResult(
                textLayoutInput,
                paragraph,
                size
            )
    }

    override fun toString(): String {
        // Prints only whether a result exists, not its contents.
        return "MultiParagraphLayoutCache(textLayoutResult=${if (textLayoutResult != null) "<TextLayoutResult>" else "null"}, lastDensity=$lastDensity, history=$history, constraints=${textLayoutResult?.layoutInput?.constraints})"
    }
}
