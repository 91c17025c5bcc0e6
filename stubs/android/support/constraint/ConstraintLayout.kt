// Stand-in for the support library's ConstraintLayout: the platform's RelativeLayout does the work.
package android.support.constraint

/**
 * Constraint attributes are ignored here, unlike ConstraintLayout.
 */
typealias ConstraintLayout = android.widget.RelativeLayout
