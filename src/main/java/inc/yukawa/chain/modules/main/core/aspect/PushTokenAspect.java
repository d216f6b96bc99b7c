/*
 * Declares registering a push token; the call answers with the stored token.
 */
package inc.yukawa.chain.modules.main.core.aspect;

import inc.yukawa.chain.modules.main.core.domain.push.PushToken;

import reactor.core.publisher.Mono;

public interface PushTokenAspect {

    Mono<PushToken> addPushToken(PushToken pushToken);
}
