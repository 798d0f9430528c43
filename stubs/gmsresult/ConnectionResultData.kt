// Stub joining the connection result name to Play services' ConnectionResult.
package gmsresult

typealias ConnectionResultData = com.google.android.gms.common.ConnectionResult
