/*
 * Keeps the IdfaInfoBuilder given at construction in a final field named inner.
 */
package adconfig;

public final class RequestWrapper {
    public final IdfaInfoBuilder inner;

    public RequestWrapper(IdfaInfoBuilder requestVal) {
        this.inner = requestVal;
    }
}
