package staff

/**
 * Retrofit API of the staff directory.
 */
interface StaffAPI
