// Stand-in for the support library's DialogFragment and FragmentManager: the platform's do the work.
package android.support.v4.app

typealias DialogFragment = android.app.DialogFragment
typealias FragmentManager = android.app.FragmentManager
