package rooms

/**
 * Retrofit API of rooms info.
 */
interface RoomsInfoApi
