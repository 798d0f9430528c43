// Stub of the ad-measurement library's view-tree visitor type.
package treevisit

interface TreeVisitor
