// Stand-in for the platform's base library: a reactive controller over one aspect.
package inc.yukawa.chain.base.webflux.ctrl;

public abstract class RestAspectCtrl<A> extends RestControllerFlux {

    private final A service;

    protected RestAspectCtrl(A service) {
        this.service = service;
    }

    public A getService() {
        return service;
    }
}
