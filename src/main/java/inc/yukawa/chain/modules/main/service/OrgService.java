/*
 * Keeps orgs in memory keyed by orgId, with keyword search over id and name. It sends org
 * invitations by mail through NotificationService using the org-invitation template.
 */
package inc.yukawa.chain.modules.main.service;

import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.core.domain.result.QueryResult;
import inc.yukawa.chain.modules.main.core.aspect.OrgsAspectGeneric;
import inc.yukawa.chain.modules.main.core.domain.org.Org;
import inc.yukawa.chain.modules.main.core.domain.org.OrgFilter;
import inc.yukawa.chain.modules.main.core.domain.org.OrgInvitation;

import java.util.Collections;

import org.springframework.stereotype.Service;

import reactor.core.publisher.Mono;

@Service
public class OrgService extends MemoryStore<Org, OrgFilter> implements OrgsAspectGeneric<Org, OrgFilter> {

    private final NotificationService notifications;

    public OrgService(NotificationService notifications) {
        super(Org::getOrgId, OrgFilter::getKeyword, Org::getName);
        this.notifications = notifications;
    }

    @Override
    public Mono<Org> loadOrg(String orgId) {
        return load(orgId);
    }

    @Override
    public Mono<String> loadOrgIcon(String orgId) {
        // An unknown org and an org without an icon both give an empty Mono.
        return load(orgId).mapNotNull(Org::getIcon);
    }

    @Override
    public Mono<QueryResult<Org>> queryOrgs(OrgFilter filter) {
        return query(filter);
    }

    @Override
    public Mono<EditResult> createOrg(Org org) {
        return create(org);
    }

    @Override
    public Mono<EditResult> editOrg(Org org) {
        return edit(org);
    }

    @Override
    public Mono<EditResult> deleteOrg(String orgId) {
        return delete(orgId);
    }

    @Override
    public Mono<EditResult> inviteUser(OrgInvitation invitation) {
        // defer runs the checks on subscription and turns their exceptions into error signals. An
        // unknown org gives NOT_FOUND and a blank email gives BAD_REQUEST, both before any mail is
        // sent.
        return Mono.defer(() -> {
            Org org = get(invitation.getOrgId());
            require(given(invitation.getEmail()), "email");
            // The org's name fills the {org} placeholder, and the invitation's lang selects a
            // language variant of the template when one is stored.
            return notifications.send(invitation.getEmail(), "org-invitation", invitation.getLang(),
                    Collections.singletonMap("org", org.getName()));
        });
    }
}
