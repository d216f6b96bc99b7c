/*
 * Declares sending a single notification, with the outcome reported as an EditResult.
 */
package inc.yukawa.chain.modules.main.core.aspect;

import inc.yukawa.chain.base.core.domain.notification.Notification;
import inc.yukawa.chain.base.core.domain.result.EditResult;

import reactor.core.publisher.Mono;

public interface NotificationAspect {

    Mono<EditResult> send(Notification notification);
}
