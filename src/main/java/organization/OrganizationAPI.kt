package organization

/**
 * Retrofit API of organizations.
 */
interface OrganizationAPI
