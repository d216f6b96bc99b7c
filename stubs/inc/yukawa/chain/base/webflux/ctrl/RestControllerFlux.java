// Stand-in for the platform's base library: the base of the reactive controllers.
package inc.yukawa.chain.base.webflux.ctrl;

import java.util.Date;

import reactor.core.publisher.Mono;

public abstract class RestControllerFlux {

    public Mono<Date> ping(Date input) {
        return Mono.just(input != null ? input : new Date());
    }
}
