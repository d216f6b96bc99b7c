/*
 * Declares org operations that are generic in the org and filter types, so subtypes of Org and
 * OrgFilter can reuse them. Callers can load an org or just its icon by id, query, create, edit
 * and delete orgs, and invite someone to an org.
 */
package inc.yukawa.chain.modules.main.core.aspect;

import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.core.domain.result.QueryResult;
import inc.yukawa.chain.modules.main.core.domain.org.Org;
import inc.yukawa.chain.modules.main.core.domain.org.OrgFilter;
import inc.yukawa.chain.modules.main.core.domain.org.OrgInvitation;

import reactor.core.publisher.Mono;

public interface OrgsAspectGeneric<V extends Org, F extends OrgFilter> {

    Mono<V> loadOrg(String orgId);

    Mono<String> loadOrgIcon(String orgId);

    Mono<QueryResult<V>> queryOrgs(F filter);

    Mono<EditResult> createOrg(V org);

    Mono<EditResult> editOrg(V org);

    Mono<EditResult> deleteOrg(String orgId);

    Mono<EditResult> inviteUser(OrgInvitation invitation);
}
