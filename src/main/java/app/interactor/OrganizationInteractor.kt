package app.interactor

import organization.OrganizationRepository

/** The use cases of the selected organization. */
class OrganizationInteractor(val organizationRepository: OrganizationRepository)
