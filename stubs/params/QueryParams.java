// Stub of the purchases query parameters and their builder: the product type.
package params;

public final class QueryParams {
    public String productType;

    public QueryParams(int unused) {
    }

    public QueryParams(QueryParams builder) {
        productType = builder.productType;
    }
}
